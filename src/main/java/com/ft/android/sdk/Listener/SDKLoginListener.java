package com.ft.android.sdk.Listener;

/**
 * Called once login finishes: success and failure carry the login JSON.
 */
public interface SDKLoginListener {
    void loginSuccess(String result);

    void loginFail(String tips);

    void loginCancel();
}
