/*
 * Forwards game lifecycle events to the AppsFlyer SDK through a single lazily created instance.
 * CollectActivation must run first with the Application: it reads the dev key from manifest
 * meta-data, initializes the library and starts tracking. The other methods then log named events.
 * CollectRegister and CollectLogin set the customer user id before sending their event. Only the
 * two payment methods attach a parameter map, and each map carries the CHANNEL meta-data value as
 * its description.
 */
package com.ft.android.sdk.statistic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ft.android.sdk.utils.FTSDKUtils;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerCollect {

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * instance is created lazily and only once, with no locking.
     */
    private static class AppsflyerHolder {
        private static AppsflyerCollect instance = new AppsflyerCollect();
    }

    private AppsflyerCollect() {

    }

    public static AppsflyerCollect getInstance() {
        return AppsflyerHolder.instance;
    }

    public void CollectActivation(Application application) {
        // An absent key comes back from getMetaParam as an empty string, not null.
        String appsflyerId = FTSDKUtils.getMetaParam(application, "AppsFlyer_Dev_Key");

        // Every callback is empty, so attribution results arrive but nothing acts on them.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        AppsFlyerLib.getInstance().init(appsflyerId, conversionListener, application);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    public void CollectLaunch(Context context) {
        AppsFlyerLib.getInstance().trackEvent(context, "af_uuapplaunch", null);
    }

    /**
     * Package-private, like CollectPrePay and CollectPay, so only classes in this package can call
     * it.
     */
    void CollectRegister(Context context, String userid) {
        AppsFlyerLib.getInstance().setCustomerUserId(userid);
        AppsFlyerLib.getInstance().trackEvent(context, "af_register", null);
    }

    /**
     * username is accepted but not sent; only userid becomes the customer user id.
     */
    public void CollectLogin(Activity context, String userid, String username) {
        AppsFlyerLib.getInstance().setCustomerUserId(userid);
        AppsFlyerLib.getInstance().trackEvent(context, "af_login", null);
    }

    /**
     * The JSON argument is not read, and the event carries no values.
     */
    public void CollectEnterGame(Context context, String enterGameJson) {
        AppsFlyerLib.getInstance().trackEvent(context, "af_entergame", null);
    }

    public void CollectCreateRole(Context context) {
        AppsFlyerLib.getInstance().trackEvent(context, "af_createRole", null);
    }

    void CollectPrePay(Context context, String gameCustomInfo, double amount, String productId,
                       String productName, String currency, double diamondAmount) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Revenue is always 0 for this event; amount, productName, gameCustomInfo and
        // diamondAmount are not put in the map.
        eventValue.put(AFInAppEventParameterName.REVENUE, 0);// 0
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, productId);
        eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
        eventValue.put(AFInAppEventParameterName.DESCRIPTION, FTSDKUtils.getMetaParam(context, "CHANNEL"));

        AppsFlyerLib.getInstance().trackEvent(context, "af_prepay", eventValue);
    }

    void CollectPay(Context context, String appOrderId, double chargeAmount, String currencyType,
                    String orderDescription, String transactionPlatform, String transactionAmount) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Revenue takes chargeAmount; appOrderId and transactionAmount are not put in the map.
        eventValue.put(AFInAppEventParameterName.REVENUE, chargeAmount);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, transactionPlatform);
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, currencyType);
        eventValue.put(AFInAppEventParameterName.CURRENCY, orderDescription);
        eventValue.put(AFInAppEventParameterName.DESCRIPTION, FTSDKUtils.getMetaParam(context, "CHANNEL"));
        AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue);
    }

}
