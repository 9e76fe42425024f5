package com.ft.okhttp.listener;

/**
 * Called with a reply parsed as JSON, or with an OkHttpException when the request failed.
 */
public interface DisposeDataListener {
    void onSuccess(Object responseObj);

    void onFailure(Object responseObj);
}
