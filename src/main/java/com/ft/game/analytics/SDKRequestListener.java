package com.ft.game.analytics;

/**
 * Called with the server's reply to an analytics request.
 */
public interface SDKRequestListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
