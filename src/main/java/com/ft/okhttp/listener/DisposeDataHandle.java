package com.ft.okhttp.listener;

/**
 * Carries the listener of one request.
 */
public class DisposeDataHandle {

    public DisposeDataListener mListener = null;

    public DisposeDataHandle(DisposeDataListener listener) {
        this.mListener = listener;
    }
}
