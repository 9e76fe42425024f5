/* Stand-in for the push SDK (com.uu.fcm). There is no push service here: FcmInit only logs. */
package com.uu.fcm;

import android.util.Log;

public class UUSDKFcm {

    private static UUSDKFcm instance;

    public static synchronized UUSDKFcm getInstance() {
        if (instance == null) {
            instance = new UUSDKFcm();
        }
        return instance;
    }

    public void FcmInit() {
        Log.d("UUSDKFcm", "FcmInit: no push service here");
    }
}
