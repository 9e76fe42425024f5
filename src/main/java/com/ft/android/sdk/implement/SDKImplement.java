/*
 * Bridges the game's calls to the QuickGameManager SDK and to FTData statistics, keeping one
 * shared instance that holds the logged-in user and the latest role fields. init must run first:
 * it assigns sdkInstance, registers the callback that later delivers login and logout results, and
 * sets isInit, which login waits on by retrying every 3000 ms. enterGame, createRole and
 * SDKRoleInfoUpdate parse role JSON into the m-prefixed fields. pay, the customer-service bean and
 * the cross-play web page all read those stored values. The lifecycle methods forward activity
 * events to the SDK and the customer-service plugin.
 */
package com.ft.android.sdk.implement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ft.android.sdk.Listener.SDKExitListener;
import com.ft.android.sdk.Listener.SDKInitListener;
import com.ft.android.sdk.Listener.SDKLoginListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.Listener.SDKPayListener;
import com.ft.android.sdk.service.UUService;
import com.ft.android.sdk.statistic.FTData;
import com.ft.android.sdk.utils.BaseSDKHttpRequset;
import com.ft.android.sdk.utils.FTSDKUtils;
import com.qk.plugin.customservice.CustomServiceBean;
import com.qk.plugin.customservice.QKCustomService;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * One instance, reached through getInstance, serves every call, so the user and role state set by
 * one method is what the next method reads.
 */
public class SDKImplement {

    /**
     * Passed to every loginInfoToJson call, in both the success and the failure results.
     */
    private static final int GOOGLE_CHANNEL_ID = 2000100001;

    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static SDKImplement mImplement = null;
    /**
     * userId and userName start empty and are set only on an SDK login with state code 1;
     * submitRoleInfo and getCustomServiceBean read them.
     */
    private String userId = "";
    private String userName = "";
    /**
     * Assigned only in init, so every method that calls into the SDK, lifecycle forwarding
     * included, needs init to have run first or it hits a null reference.
     */
    QuickGameManager sdkInstance = null;
    private SDKInitListener initListener = null;
    private SDKLoginListener mSDKLoginListener;
    /**
     * Set by onInitFinished; login keeps retrying until it is true.
     */
    private boolean isInit = false;
    /**
     * Set by SetSDKLogoutListener; it is used for SDK-initiated logouts and as the fallback in
     * logout when no listener is passed.
     */
    private SDKLogoutListener mLogoutListener = null;
    /**
     * Latest role fields, overwritten by enterGame, createRole and SDKRoleInfoUpdate and read by
     * pay and getCustomServiceBean; they stay null until one of those parses JSON, after which
     * missing keys give "".
     */
    String mRoleName;
    String mRoleId;
    String mRoleLevel;
    String mServerName;
    String mVipLevel;
    String mRoleUnion;
    String mRoleBalance;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static SDKImplement getInstance() {
        if (mImplement == null) {
            mImplement = new SDKImplement();
        }
        return mImplement;
    }

    /**
     * Each call, including each 3000 ms retry after a failed init, fetches the SDK manager,
     * registers the SDK and bind callbacks again, and records activation and launch with FTData
     * again.
     */
    public void init(final Activity activity, final SDKInitListener listener) {

        FTSDKUtils.logD("begin init");
        initListener = listener;
        try {
            sdkInstance = QuickGameManager.getInstance();
            // The value read with key SDKProductCode is trimmed of surrounding whitespace before
            // use; getCustomServiceBean reads it the same way.
            String productCode = FTSDKUtils.getMetaParam(activity, "SDKProductCode");
            productCode = productCode.trim();
            // This callback object carries init, login and logout results for the whole session;
            // login only stores mSDKLoginListener, and its result arrives in onLoginFinished.
            sdkInstance.init(activity, productCode, new QuickGameManager.SDKCallback() {
                @Override
                public void onInitFinished(boolean bInitResult) {
                    // The float view is closed whatever the init result; only a successful login
                    // shows it again.
                    sdkInstance.closeFloatView(activity);
                    if (bInitResult) {
                        isInit = true;
                        listener.initSuccess(FTSDKUtils.initInfoToJson(1, "success"));
                    } else {
                        isInit = false;
                        // A failed init starts again 3000 ms later on the main looper with the
                        // same activity and listener. initFail is reported after every failed try,
                        // and initSuccess can still arrive later.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                init(activity, listener);
                            }
                        }, 3000);
                        listener.initFail(FTSDKUtils.initInfoToJson(-1, "fail"));
                    }
                    FTSDKUtils.logD("init result:" + bInitResult);
                }

                @Override
                public void onLoginFinished(QGUserData qgUserData, QGUserHolder qgUserHolder) {

                    // State code 1 is success, 2 is cancel, and any other code is reported as a
                    // failure.
                    if (qgUserHolder.getStateCode() == 1) {
                        FTSDKUtils.logD("sdk login success");
                        //登录后，显示悬浮按钮
                        sdkInstance.showFloatView(activity);
                        userId = qgUserData.getUid();
                        userName = qgUserData.getUserName();
                        String token = qgUserData.getToken();
                        FTSDKUtils.logD("sdk login success:uid:" + userId);
                        String gameId = FTSDKUtils.getMetaParam(activity, "App_Id");
                        String callbackStr = FTSDKUtils.loginInfoToJson(activity, 1, userId, token, GOOGLE_CHANNEL_ID, gameId, "");
                        // The success callback and the FTData login record are skipped when no
                        // listener is set or the SDK returned an empty uid, although userId,
                        // userName and the float view have already been updated by then.
                        if (mSDKLoginListener != null && !TextUtils.isEmpty(userId)) {
                            mSDKLoginListener.loginSuccess(callbackStr);
                            FTData.getInstance().CollectLogin(activity, userId, "quick");
                        }
                    } else if (qgUserHolder.getStateCode() == 2) {
                        FTSDKUtils.logD("sdk login cancel");
                        if (mSDKLoginListener != null) {
                            mSDKLoginListener.loginCancel();
                        }
                    } else {
                        FTSDKUtils.logD("sdk login fail");
                        String gameId = FTSDKUtils.getMetaParam(activity, "App_Id");
                        if (mSDKLoginListener != null) {
                            // A failure result carries status -1 with an empty uid and token.
                            mSDKLoginListener.loginFail(FTSDKUtils.loginInfoToJson(activity, -1, "", "", GOOGLE_CHANNEL_ID, gameId, ""));
                        }
                    }
                }

                @Override
                public void onLogout() {
                    // An SDK-initiated logout reports success to the listener registered through
                    // SetSDKLogoutListener, if one is set.
                    if (mLogoutListener != null) {
                        mLogoutListener.logoutSuccess(FTSDKUtils.logoutInfoToJson(1, "success"));
                    }
                }
            });
            //sdk 登录成功后，是否显示sdk内部的悬浮按钮
            sdkInstance.setShowFloatDialog(true);
            // Bind-status changes and user-center exits are only logged; nothing else reacts to
            // them.
            QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {

                @Override
                public void onBindInfoChanged(String uid, boolean isBindFacebook, boolean isBindGoogle, boolean isBindEmail, boolean b3, boolean b4, boolean b5) {

                    FTSDKUtils.logD("uid:" + uid);
                    FTSDKUtils.logD("uid isBindFacebook:" + isBindFacebook);
                    FTSDKUtils.logD("uid isBindGoogle:" + isBindGoogle);
                    FTSDKUtils.logD("uid isBindEmail:" + isBindEmail);
                }

                @Override
                public void onexitUserCenter() {
                    FTSDKUtils.logD("onExitUserCenter");
                }
            });
            FTData.getInstance().CollectActivation(activity.getApplication());
            FTData.getInstance().CollectLaunch(activity);

        } catch (Exception e) {
            // If any step above throws, the trace is printed and neither initSuccess nor initFail
            // is called, and no retry is scheduled.
            e.printStackTrace();
        }

    }

    /**
     * Records code 1000000 on every call, including each retry, then switches to the UI thread.
     */
    public void login(final Activity activity, final SDKLoginListener loginListener) {
        mSDKLoginListener = loginListener;
        FTData.getInstance().BeginCollectLogin(activity, "", "quick", "1000000");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null loginListener takes the same retry path as an init that hasn't succeeded.
                if (loginListener != null && isInit) {

                    FTData.getInstance().BeginCollectLogin(activity, "", "quick", "1000010");
                    // Code 1000010 is recorded only on this branch, and 1000011 only on the retry
                    // branch.
                    sdkInstance.login(activity);
                } else {
                    // Handler() binds to the current looper, which is the main one because this
                    // runs inside runOnUiThread.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            FTData.getInstance().BeginCollectLogin(activity, "", "quick", "1000011");
                            FTSDKUtils.logD("login postDelayed:" + isInit);
                            login(activity, loginListener);
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Lets the game record its own code through the same FTData call that login uses, with an
     * empty user id and the "quick" tag.
     */
    public void sdkColectEvent(Context context, String code) {
        FTData.getInstance().BeginCollectLogin(context, "", "quick", code);

    }

    /**
     * The stored listener serves SDK-initiated logouts and any logout call made with a null
     * listener.
     */
    public void SetSDKLogoutListener(SDKLogoutListener mLogoutListener) {
        FTSDKUtils.logD("SetSDKLogoutListener");
        this.mLogoutListener = mLogoutListener;
    }

    /**
     * On the UI thread, success is reported right after asking the SDK to log out, without waiting
     * for onLogout. It goes to the passed listener if that is non-null, and otherwise to
     * mLogoutListener.
     */
    public void logout(final Activity activity, final SDKLogoutListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkInstance.logout(activity);
                if (listener == null) {
                    if (mLogoutListener != null) {
                        mLogoutListener.logoutSuccess(FTSDKUtils.logoutInfoToJson(1, "success"));
                    }
                } else {
                    listener.logoutSuccess(FTSDKUtils.logoutInfoToJson(1, "success"));
                }
            }
        });
    }

    /**
     * The FTData enter-game record uses the raw string, so it is made even when the JSON doesn't
     * parse.
     */
    public void enterGame(Activity activity, String data) {
        FTData.getInstance().CollectEnterGame(activity, data);

        QGRoleInfo info =new QGRoleInfo();

        try {
            // If the JSON doesn't parse, the role submit and update and the customer service
            // launch are skipped. optString gives "" for a missing key.
            JSONObject json = new JSONObject(data);
            // The role fields are kept on the instance for pay and the customer-service bean;
            // roleUnion and roleBalance are stored but not put on QGRoleInfo.
            mRoleName = json.optString("roleName");
            mRoleId = json.optString("roleId");
            mRoleLevel = json.optString("roleLevel");
            mServerName = json.optString("serverName");
            mVipLevel = json.optString("vipLevel");
            mRoleUnion = json.optString("roleUnion");
            mRoleBalance = json.optString("roleBalance");

            info.setRoleId(mRoleId);
            info.setRoleLevel(mRoleLevel);
            info.setRoleName(mRoleName);
            info.setServerName(mServerName);
            info.setVipLevel(mVipLevel);
            info.setRoleLevel(mRoleLevel);

            // submitRoleInfo takes the login userId, which is still empty if no login has
            // succeeded; updateRoleInfo gets false here, while createRole passes true.
            sdkInstance.submitRoleInfo(userId,info);
            sdkInstance.updateRoleInfo(false,info);

            // Customer service is launched only after the role fields are stored, because
            // getCustomServiceBean builds its bean from them.
            lauchCustomService(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void createRole(Activity activity, String data) {
        //角色信息上报(创建角色)
        FTData.getInstance().CollectCreateRole(activity, data);

        QGRoleInfo info =new QGRoleInfo();
        try {
            JSONObject json = new JSONObject(data);
            mRoleName = json.optString("roleName");
            mRoleId = json.optString("roleId");
            mRoleLevel = json.optString("roleLevel");
            mServerName = json.optString("serverName");
            mVipLevel = json.optString("vipLevel");
            mRoleUnion = json.optString("roleUnion");
            mRoleBalance = json.optString("roleBalance");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These lines run even if parsing failed, so the SDK then gets the role values left by the
        // last enterGame, createRole or update call, or null if none ran.
        info.setRoleId(mRoleId);
        info.setRoleLevel(mRoleLevel);
        info.setRoleName(mRoleName);
        info.setServerName(mServerName);
        info.setVipLevel(mVipLevel);
        info.setRoleLevel(mRoleLevel);

        // Only this method passes true; enterGame and SDKRoleInfoUpdate pass false.
        sdkInstance.updateRoleInfo(true,info);

    }

    /**
     * Does nothing for null or empty roleInfo. userId, roleId and serverId go only into locals, so
     * mRoleId keeps its earlier value while the other role fields are overwritten.
     */
    public void SDKRoleInfoUpdate(Activity activity, String roleInfo) {
        FTSDKUtils.logD("SDKRoleInfoUpdate roleInfo:" + roleInfo);
        QGRoleInfo info =new QGRoleInfo();
        if (!TextUtils.isEmpty(roleInfo)) {
            try {
                JSONObject json = new JSONObject(roleInfo);
                String userid = json.optString("userId");
                String roleid = json.optString("roleId");
                mRoleName = json.optString("roleName");
                mRoleLevel = json.optString("roleLevel");
                mServerName = json.optString("serverName");
                String serverid = json.optString("serverId");
                mVipLevel = json.optString("vipLevel");
                mRoleUnion = json.optString("roleUnion");
                mRoleBalance = json.optString("roleBalance");

                // Integer.valueOf throws for a level that isn't an integer string, such as "" for
                // a missing key, and the catch then skips the SDK update; the role fields above
                // are already overwritten by that point.
                FTData.getInstance().LevelUp(activity, userid, roleid, mRoleName, mServerName, serverid, Integer.valueOf(mRoleLevel), Integer.valueOf(mVipLevel));

                // The roleId parsed here, not mRoleId, is what the SDK receives.
                info.setRoleId(roleid);
                info.setRoleLevel(mRoleLevel);
                info.setRoleName(mRoleName);
                info.setServerName(mServerName);
                info.setVipLevel(mVipLevel);
                info.setRoleLevel(mRoleLevel);

                sdkInstance.updateRoleInfo(false,info);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A fresh bean is built from the current user and role fields on every launch.
     */
    public void lauchCustomService(Activity activity) {
        QKCustomService.getInstance().launch(activity, getCustomServiceBean(activity));
    }

    /**
     * Constructs UUService with the activity and shows it on the UI thread.
     */
    public void SDKService(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FTSDKUtils.logD("SDKService");
                new UUService(activity).show();
            }
        });
    }

    /**
     * Reads only instance state plus the trimmed SDKProductCode value, so the role data reflects
     * the last role call.
     */
    private CustomServiceBean getCustomServiceBean(Activity activity) {
        CustomServiceBean customServiceBean = new CustomServiceBean();
        customServiceBean.setUid(userId);
        customServiceBean.setUsername(userName);
        customServiceBean.setRoleBalance(mRoleBalance);
        customServiceBean.setRoleId(mRoleId);
        customServiceBean.setRoleName(mRoleName);
        customServiceBean.setRolePartyName(mRoleUnion);

        customServiceBean.setRoleServerName(mServerName);
        String productCode = FTSDKUtils.getMetaParam(activity, "SDKProductCode");
        productCode = productCode.trim();
        customServiceBean.setProductCode(productCode);
        customServiceBean.setVipLevel(mVipLevel);
        return customServiceBean;
    }


    /**
     * Runs on the UI thread. It either opens the cross-play page and returns, with the listener
     * never called, or requests an order and then starts SDK payment once the order returns both
     * an orderId and a productId.
     */
    public void pay(final Activity activity, final String userId, final String gameId, final String serverId, final String productid, final String extrasParams, final String amount, final String diamondAmount, final String productDesc, final String productName, String roleId, final SDKPayListener sdkPayListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A value of "1" switches to the web page and skips both the order request and the
                // SDK payment.
                String needWeb = FTSDKUtils.getMetaParam(activity, "UUWeb_Need");


                //交叉联运 显示
                if (needWeb.equals("1")) {
                    try {
                        String serverNameStr = URLEncoder.encode(mServerName, "utf-8");
                        // URLEncoder encodes spaces as +, so replacing them gives %20: "S 1"
                        // becomes "S+1", then "S%201". A literal + was already encoded as %2B, so
                        // only spaces change.
                        serverNameStr = serverNameStr.replace("+", "%20");

                        String roleNameStr = URLEncoder.encode(mRoleName, "utf-8");
                        roleNameStr = roleNameStr.replace("+", "%20");

                        Intent intent = new Intent(activity, WebLoad.class);
                        // userId, gameId, serverId and mRoleId are appended unencoded, unlike the
                        // server and role names.
                        String uuUrl = "http://ss.crossplay.example?userId=" + userId + "&gameId=" + gameId + "&serverId=" + serverId + "&serverName=" + serverNameStr + "&roleName=" + roleNameStr + "&roleId=" + mRoleId;
                        intent.putExtra("uuUrl", uuUrl);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                FTSDKUtils.logD("sdkImplement sdk pay");
                // The order request gets the caller's productid; the SDK payment below uses the
                // productId returned in the order response instead.
                BaseSDKHttpRequset.getUUOrder(activity, userId, serverId, productid, productName, amount, extrasParams, new SDKPayListener() {
                    @Override
                    public void paySuccess(String googleorder) {

                        String realproductid = "";
                        String orderId = "";
                        try {
                            JSONObject json = new JSONObject(googleorder);
                            // getString throws when a key is missing, leaving the empty defaults
                            // and sending the flow to the failure branch below.
                            realproductid = json.getString("productId");
                            orderId = json.getString("orderId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Both ids are needed to build the SDK order; without them the caller gets
                        // resultCode -1 and payment doesn't start.
                        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(realproductid)) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("resultCode", -1);
                                json.put("message", "fail");
                                sdkPayListener.payFail(json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        FTSDKUtils.logD("realProductId:" + realproductid);
                        FTSDKUtils.logD("orderId:" + orderId);
                        String currency = FTSDKUtils.getMetaParam(activity, "TalkingData_Currency");
                        // amount and diamondAmount must parse as doubles, for example "4.99" gives
                        // 4.99; a non-numeric string throws NumberFormatException here, before any
                        // SDK payment.
                        FTData.getInstance().CollectPrePay(activity, extrasParams, Double.valueOf(amount), productid, productName, currency, Double.valueOf(diamondAmount));
                        QGOrderInfo qgOrderInfo = new QGOrderInfo();
                        qgOrderInfo.setOrderSubject(productName);
                        // The server's orderId becomes the SDK's product order id, and the
                        // server's productId its goods id.
                        qgOrderInfo.setProductOrderId(orderId);
                        qgOrderInfo.setExtrasParams(extrasParams);
                        qgOrderInfo.setGoodsId(realproductid);
                        qgOrderInfo.setAmount(Double.valueOf(amount));

                        // Role details come from the stored fields of the last enterGame,
                        // createRole or update call, not from the roleId parameter.
                        QGRoleInfo qgRoleInfo = new QGRoleInfo();
                        qgRoleInfo.setRoleId(mRoleId);
                        qgRoleInfo.setRoleName(mRoleName);
                        qgRoleInfo.setRoleLevel(mRoleLevel);
                        qgRoleInfo.setServerName(mServerName);
                        qgRoleInfo.setVipLevel(mVipLevel);
                        // Each SDK result maps to a fixed payInfoToJson result, 1 for success and
                        // -1 for failure, while a cancel calls payCancel; the SDK's order numbers
                        // and messages are only logged.
                        sdkInstance.pay(activity, qgOrderInfo, qgRoleInfo, new QuickGameManager.QGPaymentCallback() {
                            @Override
                            public void onPaySuccess(String orderId, String orderNo, String extraParams) {
                                FTSDKUtils.logD("onPaySuccess orderId:" + orderId);
                                FTSDKUtils.logD("onPaySuccess orderNo:" + orderNo);
                                FTSDKUtils.logD("onPaySuccess extraParams:" + extraParams);
                                if (sdkPayListener != null) {
                                    sdkPayListener.paySuccess(FTSDKUtils.payInfoToJson(1, "success"));
                                }
                            }

                            @Override
                            public void onPayFailed(String orderId, String orderNo, String errorDesc) {
                                FTSDKUtils.logD("onPaySuccess orderId:" + orderId);
                                FTSDKUtils.logD("onPaySuccess orderNo:" + orderNo);
                                FTSDKUtils.logD("onPaySuccess errorMessage:" + errorDesc);
                                if (sdkPayListener != null) {
                                    sdkPayListener.payFail(FTSDKUtils.payInfoToJson(-1, "fail"));
                                }
                            }

                            @Override
                            public void onPayCancel(String orderId, String orderNo, String cancelReason) {
                                FTSDKUtils.logD("onPaySuccess orderId:" + orderId);
                                FTSDKUtils.logD("onPaySuccess orderNo:" + orderNo);
                                FTSDKUtils.logD("onPaySuccess errorMessage:" + cancelReason);
                                if (sdkPayListener != null) {
                                    sdkPayListener.payCancel();
                                }
                            }
                        });
                    }

                    @Override
                    public void payFail(String s) {

                        // The order service's failure text is logged and replaced by a generic
                        // failure result.
                        FTSDKUtils.logD("payFail:" + s);
                        if (sdkPayListener != null) {
                            sdkPayListener.payFail(FTSDKUtils.payInfoToJson(-1, "fail"));
                        }

                    }

                    @Override
                    public void payCancel() {
                        FTSDKUtils.logD("payCancel");
                        if (sdkPayListener != null) {
                            sdkPayListener.payCancel();
                        }
                    }
                });
            }
        });
    }
    /**
     * Opens the SDK user center on the calling thread, unlike login, logout and pay, which switch
     * to the UI thread.
     */
    public void uerCenter(final Activity activity) {

        FTSDKUtils.logD("");
        sdkInstance.enterUserCenter(activity);
    }

    /**
     * Reports success with resultCode 1 synchronously and doesn't call into the game SDK; with a
     * null listener only the log line runs.
     */
    public void sdkExit(final Activity activity, final SDKExitListener listener) {
        FTSDKUtils.logD("sdkExit");
        if(listener!=null){
            try {
                JSONObject json = new JSONObject();
                json.put("resultCode", 1);
                json.put("message", "success");
                listener.exitSuccess(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Passes the title and description unchanged to the SDK's share call.
     */
    public void facebookShare(Activity activity, String title, String description) {
        FTSDKUtils.logD("facebookShare");
        sdkInstance.callFacebookShare(activity,title,description);
    }


    //---活动生命周期---
    public void onNewIntent(Intent paramIntent) {
        // Only logs; the intent isn't passed on.
        FTSDKUtils.logD("onNewIntent");
    }

    /**
     * The lifecycle methods from here on forward to sdkInstance and so need init to have run;
     * resume, stop and destroy also reach the customer-service plugin.
     */
    public void onCreate(Activity activity) {
        sdkInstance.onCreate(activity);

        FTSDKUtils.logD("onCreate");
    }

    public void onStart(Activity activity) {
        FTSDKUtils.logD("onStart");
        sdkInstance.onStart(activity);

    }

    public void onReStart(Activity activity) {

        // Only logs; no SDK call is made for a restart.
        FTSDKUtils.logD("onRestart");
    }

    public void onResume(Activity activity) {
        FTSDKUtils.logD("onResume");
        sdkInstance.onResume(activity);
        // The customer-service plugin receives resume, stop and destroy, but not create, start or
        // pause.
        QKCustomService.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        FTSDKUtils.logD("onPause");
        sdkInstance.onPause(activity);
    }

    public void onStop(Activity activity) {
        FTSDKUtils.logD("onStop");
        sdkInstance.onStop(activity);
        QKCustomService.getInstance().onStop(activity);
    }

    public void onDestory(Activity activity) {
        FTSDKUtils.logD("onDestory");
        sdkInstance.onDestroy(activity);
        QKCustomService.getInstance().onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FTSDKUtils.logD("onActivityResult");
        // Passes the request code, result code and data on unchanged.
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {

        // The SDK gets the result first, and each requested permission name is then logged; an
        // empty array logs nothing.
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {
            FTSDKUtils.logD("onRequestPermissionsResult permission:" + permission);
        }
    }
}
