/*
 * Replacement for the HTTP helper org.xutils.guanghu, handing on to OkHttp: a form POST off the
 * main thread, whose answer (onSuccess with the body, or onError) then onFinished run on the main
 * thread.
 */
package org.xutils.guanghu;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.xutils.guanghu.common.Callback;
import org.xutils.guanghu.http.RequestParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class x {

    private static final Http HTTP = new Http();

    public static class Ext {
        public static void init(Application application) {
        }
    }

    public static Http http() {
        return HTTP;
    }

    public static class Http {

        private final OkHttpClient client = new OkHttpClient();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void post(RequestParams params, final Callback.CommonCallback<String> callback) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : params.getBodyParameters().entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            Request request = new Request.Builder().url(params.getUri()).post(form.build()).build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    answer(callback, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        answer(callback, body, null);
                    } else {
                        answer(callback, null, new IOException("HTTP " + response.code() + ": " + body));
                    }
                }
            });
        }

        private void answer(final Callback.CommonCallback<String> callback, final String body, final Throwable error) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess(body);
                    } else {
                        callback.onError(error, false);
                    }
                    callback.onFinished();
                }
            });
        }
    }
}
