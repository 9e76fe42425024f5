package com.ft.android.sdk.Listener;

/**
 * Called once logout finishes, with its result as JSON.
 */
public interface SDKLogoutListener {
    void logoutSuccess(String tips);

    void logoutFail(String tips);
}
