package com.ft.android.sdk.Listener;

/**
 * Called once a payment, or the order request before it, finishes.
 */
public interface SDKPayListener {
    void paySuccess(String paySucData);

    void payFail(String payFailData);

    void payCancel();
}
