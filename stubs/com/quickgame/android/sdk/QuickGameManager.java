/*
 * Stand-in for the QuickGame sign-in and billing SDK (com.quickgame.android.sdk). No sign-in or
 * store service is rebuilt here: its init fails for an empty product code, it signs in a guest
 * account kept on the device, shows a plain user centre, and answers every payment as a store
 * that was not paid, unless a test has set another answer with setStoreAnswer.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.UUID;

public class QuickGameManager {

    private static final String TAG = "QuickGame";
    public static final String PAID = "paid";
    public static final String CANCELLED = "cancelled";
    public static final String UNPAID = "unpaid";

    private static QuickGameManager instance;
    private SDKCallback callback;
    private QGUserBindCallback bindCallback;
    private QGUserData user;
    private String storeAnswer = UNPAID;

    public interface SDKCallback {
        void onInitFinished(boolean bInitResult);

        void onLoginFinished(QGUserData qgUserData, QGUserHolder qgUserHolder);

        void onLogout();
    }

    public interface QGUserBindCallback {
        void onBindInfoChanged(String uid, boolean bindFacebook, boolean bindGoogle, boolean bindEmail,
                               boolean bindNaver, boolean bindTwitter, boolean bindLine);

        void onexitUserCenter();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String orderNo, String extraParams);

        void onPayFailed(String orderId, String orderNo, String errorDesc);

        void onPayCancel(String orderId, String orderNo, String cancelReason);
    }

    public static synchronized QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        Log.d(TAG, "init productCode:" + productCode);
        this.callback = callback;
        // An empty product code fails init, so that a failed init can be tried.
        callback.onInitFinished(!productCode.isEmpty());
    }

    public void setUserBindCallback(QGUserBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    /** Signs in the device's guest account: the uid stays across starts, the token is new. */
    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("quickgame_guest", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(100000000L + (UUID.randomUUID().getLeastSignificantBits() & 0x3fffffffL));
            prefs.edit().putString("uid", uid).apply();
        }
        user = new QGUserData(uid, "guest_" + uid, UUID.randomUUID().toString().replace("-", ""));
        Log.d(TAG, "login guest uid:" + uid);
        callback.onLoginFinished(user, new QGUserHolder(1));
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout uid:" + (user == null ? "" : user.getUid()));
        user = null;
    }

    public void enterUserCenter(final Activity activity) {
        String uid = user == null ? "(not signed in)" : user.getUid();
        new AlertDialog.Builder(activity)
                .setTitle("User centre")
                .setMessage("uid: " + uid)
                .setPositiveButton("Log out", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        logout(activity);
                        callback.onLogout();
                    }
                })
                .setNegativeButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (bindCallback != null) {
                            bindCallback.onexitUserCenter();
                        }
                    }
                })
                .show();
    }

    /** A test's own call alone sets what the store answers: PAID, CANCELLED or UNPAID. */
    public void setStoreAnswer(String answer) {
        storeAnswer = answer;
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback callback) {
        Log.d(TAG, "pay order:" + order + " role:" + role + " store answer:" + storeAnswer);
        String orderNo = "QG" + order.getProductOrderId();
        if (PAID.equals(storeAnswer)) {
            callback.onPaySuccess(order.getProductOrderId(), orderNo, order.getExtrasParams());
        } else if (CANCELLED.equals(storeAnswer)) {
            callback.onPayCancel(order.getProductOrderId(), orderNo, "cancelled by the user");
        } else {
            callback.onPayFailed(order.getProductOrderId(), orderNo, "not paid: no store here");
        }
    }

    public void submitRoleInfo(String uid, QGRoleInfo role) {
        Log.d(TAG, "submitRoleInfo uid:" + uid + " role:" + role);
    }

    public void updateRoleInfo(boolean isCreate, QGRoleInfo role) {
        Log.d(TAG, "updateRoleInfo create:" + isCreate + " role:" + role);
    }

    /**
     * The float-view calls only log here, so no floating button is shown or hidden as in the SDK.
     */
    public void setShowFloatDialog(boolean show) {
        Log.d(TAG, "setShowFloatDialog:" + show);
    }

    public void showFloatView(Activity activity) {
        Log.d(TAG, "showFloatView");
    }

    public void closeFloatView(Activity activity) {
        Log.d(TAG, "closeFloatView");
    }

    /**
     * Only logs the title and description; nothing is shared to Facebook.
     */
    public void callFacebookShare(Activity activity, String title, String description) {
        Log.d(TAG, "callFacebookShare:" + title + " " + description);
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /**
     * These hooks only log, so the SDK's own handling of activity results and permission results
     * does not take place here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult:" + requestCode);
    }
}
