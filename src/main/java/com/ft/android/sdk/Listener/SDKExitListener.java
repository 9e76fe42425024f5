package com.ft.android.sdk.Listener;

/**
 * Called once exit finishes, with its result as JSON.
 */
public interface SDKExitListener {
    void exitSuccess(String tips);

    void exitFail(String tips);
}
