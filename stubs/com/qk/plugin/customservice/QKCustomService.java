/*
 * Stand-in for the QK customer-service plug-in. No service desk is rebuilt here: launch logs whom
 * it would serve, and the lifecycle calls log and return.
 */
package com.qk.plugin.customservice;

import android.app.Activity;
import android.util.Log;

public class QKCustomService {

    private static final String TAG = "QKCustomService";
    private static QKCustomService instance;

    public static synchronized QKCustomService getInstance() {
        if (instance == null) {
            instance = new QKCustomService();
        }
        return instance;
    }

    public void launch(Activity activity, CustomServiceBean bean) {
        Log.d(TAG, "launch uid:" + bean.uid + " role:" + bean.roleName + "(" + bean.roleId + ") server:"
                + bean.roleServerName + " productCode:" + bean.productCode);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }
}
