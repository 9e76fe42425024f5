/* Stand-in for AppsFlyer (ad measurement, not rebuilt): each call is logged with its values. */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The listener is ignored, so no conversion or attribution callback ever arrives, unlike
     * AppsFlyer, which reports to it.
     */
    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init devKey:" + devKey);
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking");
    }

    public void setCustomerUserId(String userId) {
        Log.d(TAG, "setCustomerUserId:" + userId);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
