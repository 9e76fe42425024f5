/*
 * Stand-in for the Facebook share wrapper (com.uu100.share). There is no Facebook here: each share
 * checks what it was given (a decoded bitmap, an http(s) URL, an existing video file) and answers
 * shareSuccess, else shareFail with the reason.
 */
package com.uu100.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;

public class UUShareSDK {

    private static final String TAG = "UUShareSDK";
    private static UUShareSDK instance;

    public static synchronized UUShareSDK getInstance() {
        if (instance == null) {
            instance = new UUShareSDK();
        }
        return instance;
    }

    public void FBShareInit() {
        Log.d(TAG, "FBShareInit");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode);
    }

    public void FBShareContentImage(Activity activity, Bitmap bitmap, String text, SDKShareListener listener) {
        answer(listener, bitmap != null, "image", "no picture");
    }

    public void FBShareContentURL(Activity activity, String url, String text, SDKShareListener listener) {
        answer(listener, url != null && url.matches("(?i)https?://.+"), url, "not an http(s) URL: " + url);
    }

    public void FBShareContentVedio(Activity activity, String path, String text, SDKShareListener listener) {
        answer(listener, path != null && new File(path).isFile(), path, "no video at " + path);
    }

    private void answer(SDKShareListener listener, boolean ok, String shared, String reason) {
        Log.d(TAG, ok ? "shared " + shared : "share failed: " + reason);
        if (ok) {
            listener.shareSuccess(shared);
        } else {
            listener.shareFail(reason);
        }
    }
}
