package com.ft.okhttp;

import com.ft.okhttp.exception.OkHttpException;
import com.ft.okhttp.listener.DisposeDataHandle;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttp client. Requests run asynchronously and their listener is called on the HTTP
 * thread: onSuccess with the reply as a JSONObject, onFailure with an OkHttpException.
 */
public class CommonOkHttpClient {

    /** The post could not reach the server or the reply was not a success; callers retry on it. */
    public static final int NETWORK_ERROR = -1;
    /** A successful reply that is not JSON. */
    public static final int JSON_ERROR = -2;

    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static Call post(Request request, final DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handle.mListener.onFailure(new OkHttpException(NETWORK_ERROR, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    handle.mListener.onFailure(new OkHttpException(NETWORK_ERROR, "HTTP " + response.code() + ": " + body));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    handle.mListener.onFailure(new OkHttpException(JSON_ERROR, "not JSON: " + body));
                    return;
                }
                handle.mListener.onSuccess(json);
            }
        });
        return call;
    }
}
