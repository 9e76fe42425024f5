/*
 * Callback that receives a JSON string when a bind operation finishes.
 */
package com.ft.android.sdk.Listener;

public interface SDKBindListener {
    void onFinish(String json);
}
