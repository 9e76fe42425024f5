package com.ft.android.sdk.Listener;

/**
 * Called once SDK init finishes, with its result as JSON.
 */
public interface SDKInitListener {
    void initSuccess(String tips);

    void initFail(String tips);
}
