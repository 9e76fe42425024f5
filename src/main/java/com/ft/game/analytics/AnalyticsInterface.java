/*
 * Reports a game's lifecycle and player events to a statistics server over HTTP POST: activation,
 * app launch, login, custom events, role creation, entering a server, player attributes and
 * pre-payment. Each public method follows the same path. It reads the base URL from a properties
 * file and the game id and channel from metadata, collects device details and adds an MD5 key,
 * then posts to the base URL plus an endpoint name. The response callback either stops that
 * event's retry timer or starts one, and the timer re-invokes the same method every 30 seconds
 * until a post succeeds. The only state shared between events is the role identity that enterGame
 * stores and appPrePay sends, so appPrePay expects enterGame to have run first.
 */
package com.ft.game.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ft.android.sdk.utils.MD5;
import com.ft.okhttp.CommonOkHttpClient;
import com.ft.okhttp.exception.OkHttpException;
import com.ft.okhttp.listener.DisposeDataHandle;
import com.ft.okhttp.listener.DisposeDataListener;
import com.ft.okhttp.request.CommonRequest;
import com.ft.okhttp.request.RequestParams;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide sender of analytics events. Each event kind has its own retry timer field.
 * Callbacks and timer ticks reach these fields from threads other than the caller's.
 */
public class AnalyticsInterface {
    /**
     * Retry timer for gameLogin. It is non-null from the first retriable failure until a later
     * gameLogin post succeeds.
     */
    private Timer loginTimer;
    /**
     * Retry timer for beginGameLogin, kept apart from loginTimer so the two login calls neither
     * start nor stop each other's retries.
     */
    private Timer beginLoginTimer;
    private static final String TAG = "GameAnalytics";
    /**
     * Appended to the values hashed into every request's key, so the server can check the key only
     * if it uses the same constant.
     */
    private static final String KEY_EXTRA_UU_ANALYTICS = "ANALYTICS_KEY_SALT";

    /**
     * Each Timer field below belongs to one event method. Null means no retries are pending for
     * that event.
     */
    private Timer mInitTimer = null;
    private Timer mLaunchTimer = null;
    private Timer roleTimer = null;
    /**
     * Role identity from the most recent enterGame call. appPrePay reads these fields. They start
     * as empty strings, so a pre-payment before any enterGame sends empty role fields and hashes
     * an empty userId into its key.
     */
    private String mRoleName = "";
    private String mServerId = "";
    private String mRoleId = "";
    private String mUserId = "";
    /**
     * Retry timer for appPrePay. Unlike the other fields here it has no explicit initializer, but
     * it still defaults to null.
     */
    private Timer mPrePayTimer;

    private Timer enterTimer = null;
    private Timer attributeTimer = null;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the single
     * instance is created lazily without explicit locking.
     */
    private static class HoldInterface {
        private static AnalyticsInterface instance = new AnalyticsInterface();
    }

    /**
     * Private so the holder's instance is the only one, and every event shares the same timers and
     * role fields.
     */
    private AnalyticsInterface() {
    }

    public static AnalyticsInterface getInstance() {
        return HoldInterface.instance;
    }

    /**
     * Posts the activation event to "gameActivation". The Application is captured by the retry
     * task, so the same object is reused on every later attempt.
     */
    public void gameInit(final Application application) {

        Log.d(TAG, "gameInit: ");
        try {
            // The collect URL is used as a prefix, so it must end where an endpoint name can be
            // appended directly, for example a base ending in "/" plus "gameActivation".
            final String url = AnalyticsUtil.getPropertiesParameter(application.getApplicationContext(), "HTTP_COLLECT_STATICS");
            Log.d(TAG, "gameInit url:" + url);

            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(application.getApplicationContext(), "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(application.getApplicationContext());
            String appVersion = AnalyticsUtil.getVersionCode(application.getApplicationContext());
            String channel = AnalyticsUtil.getMetaParam(application.getApplicationContext(), "CHANNEL");

            params.put("gameId", gameId);
            params.put("deviceId", deviceId);
            params.put("osVersion", Build.VERSION.SDK_INT + "");
            params.put("packageName", application.getPackageName());
            params.put("appVersion", appVersion);

            // Maps the CHANNEL metadata to a numeric channel id. If CHANNEL matches none of the
            // three names, no channelId parameter is sent at all. A null CHANNEL throws here, the
            // catch below handles it, and nothing is posted.
            if (channel.equals("google")) {
                params.put("channelId", "2000100001");
            } else if (channel.equals("onestore")) {
                params.put("channelId", "2000100002");
            } else if (channel.equals("mycard")) {
                params.put("channelId", "2000100003");
            }

            params.put("ip", AnalyticsUtil.getPhoneIp());
            // Board and model are joined with no separator, so board "X1" and model "Y2" are sent
            // as "X1Y2".
            params.put("phoneModel", Build.BOARD + Build.MODEL);
            params.put("resolutionSize", AnalyticsUtil.getResolutionSize(application));
            // The key hashes the concatenated strings without delimiters, so gameId "ab" with
            // deviceId "c" yields the same key as gameId "a" with deviceId "bc".
            String key = MD5.getMD5(gameId + deviceId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+KEY_EXTRA_UU_ANALYTICS)


            // The post is asynchronous. This method returns at once, and the listener runs later
            // with the server's result, outside this try block.
            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "gameActivation", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    Log.d(TAG, "gameInit Activation onSuccess");
                    //disable timer
                    if (mInitTimer != null) {
                        mInitTimer.cancel();
                        mInitTimer.purge();
                        // Nulling the field is required because a cancelled java.util.Timer cannot
                        // schedule again. The next retriable failure must create a fresh Timer.
                        mInitTimer = null;
                    }
                }

                @Override
                public void onFailure(Object responseObj) {

                    Log.d(TAG, "gameInit Activation onFailure responseObj:" + responseObj);
                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        // Only the first retriable failure creates a timer. Failures of the
                        // retried calls find the field non-null and add no second timer, so at
                        // most one retry loop runs per event.
                        if (mInitTimer == null) {
                            mInitTimer = new Timer();
                            // First delay 30000 ms, then every 30000 ms. A failure at t=0 gives
                            // attempts at about 30 s, 60 s, 90 s and so on, until one succeeds and
                            // onSuccess cancels the timer.
                            mInitTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行gameInit retry");
                                    // Runs on the Timer's background thread and rebuilds every
                                    // parameter from scratch, so device details such as the IP
                                    // address are read again on each attempt.
                                    gameInit(application);
                                }
                            }, 30000, 30000);
                        }
                    }
                }
            }));


        } catch (Exception e) {
            // Exceptions while building parameters are only printed. No request is sent and no
            // retry timer is started, so the event is dropped.
            e.printStackTrace();
        }


    }

    /**
     * Posts the launch event to "appLaunch" with the same fields as activation except packageName.
     * It shares the same retry scheme on its own timer.
     */
    public void gameLaunch(final Context context) {

        Log.d(TAG, "gameLaunch: ");
        try {
            final String url = AnalyticsUtil.getPropertiesParameter(context, "HTTP_COLLECT_STATICS");
            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(context, "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(context);
            String appVersion = AnalyticsUtil.getVersionCode(context);
            String channel = AnalyticsUtil.getMetaParam(context, "CHANNEL");

            params.put("gameId", gameId);
            params.put("deviceId", deviceId);
            params.put("osVersion", Build.VERSION.SDK_INT + "");
            params.put("appVersion", appVersion);

            if (channel.equals("google")) {
                params.put("channelId", "2000100001");
            } else if (channel.equals("onestore")) {
                params.put("channelId", "2000100002");
            } else if (channel.equals("mycard")) {
                params.put("channelId", "2000100003");
            }

            params.put("ip", AnalyticsUtil.getPhoneIp());
            params.put("phoneModel", Build.BOARD + Build.MODEL);
            params.put("resolutionSize", AnalyticsUtil.getResolutionSize(context));
            String key = MD5.getMD5(gameId + deviceId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+KEY_EXTRA_UU_ANALYTICS)

            // Success and failure here affect only mLaunchTimer. A pending activation retry keeps
            // running independently.
            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "appLaunch", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    Log.d(TAG, "gameLaunch onSuccess");

                    //disable timer
                    if (mLaunchTimer != null) {
                        mLaunchTimer.cancel();
                        mLaunchTimer.purge();
                        mLaunchTimer = null;
                    }

                }

                @Override
                public void onFailure(Object responseObj) {
                    Log.d(TAG, "gameLaunch onFailure");

                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        if (mLaunchTimer == null) {
                            mLaunchTimer = new Timer();
                            mLaunchTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行gameLaunch retry");
                                    gameLaunch(context);
                                }
                            }, 30000, 30000);
                        }
                    }

                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts a fixed event id to "customEvent" with empty role fields, since no role exists yet at
     * login. The listener is told only of success, so a failed post reaches it later through a
     * successful retry or never.
     */
    public void gameLogin(final Context context, final String userId, final SDKRequestListener listener) {

        Log.d(TAG, "gameLogin: ");
        try {
            final String url = AnalyticsUtil.getPropertiesParameter(context, "HTTP_COLLECT_STATICS");
            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(context, "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(context);
            String appVersion = AnalyticsUtil.getVersionCode(context);
            AnalyticsUtil.getMetaParam(context, "CHANNEL");

            params.put("eventId", "1000001");
            params.put("gameId", gameId);
            params.put("deviceId", deviceId);
            params.put("ip", AnalyticsUtil.getPhoneIp());
            params.put("osVersion", Build.VERSION.SDK_INT + "");
            params.put("phoneModel", Build.BOARD + Build.MODEL);
            params.put("resolutionSize", AnalyticsUtil.getResolutionSize(context));
            params.put("roleName", "");
            params.put("userId", userId);
            params.put("roleLevel", "");
            params.put("appVersion", appVersion);
            params.put("roleId", "");
            // Here channelId is a fixed value and is not mapped from the CHANNEL metadata as in
            // the other events.
            params.put("channelId", "2000100001");
            params.put("serverId", "");
            String key = MD5.getMD5(gameId + deviceId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+KEY_EXTRA_UU_ANALYTICS)


            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "customEvent", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    // beginGameLogin retries on its own timer, so this success stops only
                    // gameLogin's retries.
                    if (loginTimer != null) {
                        loginTimer.cancel();
                        loginTimer.purge();
                        loginTimer = null;
                    }

                    Log.d(TAG, "gameLogin onSuccess:" + responseObj);
                    // The timer is stopped before the listener runs, so an exception thrown by the
                    // listener cannot leave the retry loop running.
                    listener.onSuccess(responseObj.toString());


                }

                @Override
                public void onFailure(Object responseObj) {
                    Log.d(TAG, "gameLogin onFailure");

                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        if (loginTimer == null) {
                            loginTimer = new Timer();
                            loginTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行gameLogin retry");
                                    // Each retry passes the same listener, so if earlier attempts
                                    // failed, the listener still receives exactly the successful
                                    // attempt's response.
                                    gameLogin(context, userId, listener);
                                }
                            }, 30000, 30000);
                        }
                    }


                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same payload and endpoint as gameLogin, but the caller chooses the event id. Its retries
     * resend that id on beginLoginTimer.
     */
    public void beginGameLogin(final Context context, final String userId, final String eventId, final SDKRequestListener listener) {

        Log.d(TAG, "gameLogin: ");
        try {
            final String url = AnalyticsUtil.getPropertiesParameter(context, "HTTP_COLLECT_STATICS");
            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(context, "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(context);
            String appVersion = AnalyticsUtil.getVersionCode(context);
            AnalyticsUtil.getMetaParam(context, "CHANNEL");

            params.put("eventId", eventId);
            params.put("gameId", gameId);
            params.put("deviceId", deviceId);
            params.put("ip", AnalyticsUtil.getPhoneIp());
            params.put("osVersion", Build.VERSION.SDK_INT + "");
            params.put("phoneModel", Build.BOARD + Build.MODEL);
            params.put("resolutionSize", AnalyticsUtil.getResolutionSize(context));
            params.put("roleName", "");
            params.put("userId", userId);
            params.put("roleLevel", "");
            params.put("appVersion", appVersion);
            params.put("roleId", "");
            params.put("channelId", "2000100001");
            params.put("serverId", "");
            String key = MD5.getMD5(gameId + deviceId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+KEY_EXTRA_UU_ANALYTICS)


            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "customEvent", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    if (beginLoginTimer != null) {
                        beginLoginTimer.cancel();
                        beginLoginTimer.purge();
                        beginLoginTimer = null;
                    }

                    Log.d(TAG, "gameLogin onSuccess:" + responseObj);
                    // The response is passed to the listener as its toString() value.
                    listener.onSuccess(responseObj.toString());


                }

                @Override
                public void onFailure(Object responseObj) {
                    Log.d(TAG, "gameLogin onFailure");

                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        if (beginLoginTimer == null) {
                            beginLoginTimer = new Timer();
                            beginLoginTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行gameLogin retry");
                                    beginGameLogin(context, userId, eventId, listener);
                                }
                            }, 30000, 30000);
                        }
                    }


                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts role creation to "customEvent" with a fixed event id. The role level is always sent as
     * the integer 1, because a newly created role starts at level 1.
     */
    public void gameRoleCreate(final Context context, final String userId, final String roleName, final String roleId, final String serverId) {

        Log.d(TAG, "gameRoleCreate: ");
        try {
            final String url = AnalyticsUtil.getPropertiesParameter(context, "HTTP_COLLECT_STATICS");
            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(context, "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(context);
            String appVersion = AnalyticsUtil.getVersionCode(context);
            String channel = AnalyticsUtil.getMetaParam(context, "CHANNEL");

            params.put("eventId", "1000002");
            params.put("gameId", gameId);
            params.put("deviceId", deviceId);
            params.put("ip", AnalyticsUtil.getPhoneIp());
            params.put("osVersion", Build.VERSION.SDK_INT + "");
            params.put("phoneModel", Build.BOARD + Build.MODEL);
            params.put("resolutionSize", AnalyticsUtil.getResolutionSize(context));
            // URLEncoder.encode with UTF-8 turns spaces into "+" and non-ASCII characters into %XX
            // byte sequences, so "a b" is sent as "a+b". The server must decode it the same way.
            params.put("roleName", URLEncoder.encode(roleName, "utf-8"));
            params.put("userId", userId);
            // Sent as an int, whereas enterGame and gameUserAttribute pass roleLevel as a
            // caller-supplied string.
            params.put("roleLevel", 1);
            params.put("appVersion", appVersion);
            params.put("roleId", roleId);

            if (channel.equals("google")) {
                params.put("channelId", "2000100001");
            } else if (channel.equals("onestore")) {
                params.put("channelId", "2000100002");
            } else if (channel.equals("mycard")) {
                params.put("channelId", "2000100003");
            }

            params.put("serverId", serverId);
            String key = MD5.getMD5(gameId + deviceId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+KEY_EXTRA_UU_ANALYTICS)


            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "customEvent", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    Log.d(TAG, "gameRoleCreate onSuccess");

                    if (roleTimer != null) {
                        roleTimer.cancel();
                        roleTimer.purge();
                        roleTimer = null;
                    }

                }

                @Override
                public void onFailure(Object responseObj) {
                    Log.d(TAG, "gameRoleCreate onFailure");

                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        if (roleTimer == null) {
                            roleTimer = new Timer();
                            roleTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行gameRoleCreate retry");
                                    // The retry resends the arguments captured when the first call
                                    // was made, not any role data stored later.
                                    gameRoleCreate(context, userId, roleName, roleId, serverId);
                                }
                            }, 30000, 30000);
                        }
                    }
                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the role the player has entered and posts it to "userNewLogin". It is the only
     * method that writes the role fields appPrePay depends on.
     */
    public void enterGame(final Context context, final String serverId, final String roleName, final String roleId, final String userId, final String roleLevel) {

        // These fields are set before the try block, so the role is stored even if building or
        // sending the request fails.
        mRoleName = roleName;
        mServerId = serverId;
        mRoleId = roleId;
        mUserId = userId;

        Log.d(TAG, "enterGame: ");
        try {
            final String url = AnalyticsUtil.getPropertiesParameter(context, "HTTP_COLLECT_STATICS");
            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(context, "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(context);
            String appVersion = AnalyticsUtil.getVersionCode(context);
            String channel = AnalyticsUtil.getMetaParam(context, "CHANNEL");

            params.put("gameId", gameId);
            params.put("deviceId", deviceId);
            params.put("serverId", serverId);
            params.put("roleName", URLEncoder.encode(roleName, "utf-8"));
            params.put("roleId", roleId);
            params.put("appVersion", appVersion);
            params.put("userId", userId);
            params.put("roleLevel", roleLevel);

            if (channel.equals("google")) {
                params.put("channelId", "2000100001");
            } else if (channel.equals("onestore")) {
                params.put("channelId", "2000100002");
            } else if (channel.equals("mycard")) {
                params.put("channelId", "2000100003");
            }

            params.put("ip", AnalyticsUtil.getPhoneIp());
            params.put("phoneModel", Build.BOARD + Build.MODEL);
            params.put("resolutionSize", AnalyticsUtil.getResolutionSize(context));
            params.put("osVersion", Build.VERSION.SDK_INT + "");
            // Unlike the activation, launch and custom events, this key also includes userId, so
            // it changes per player on the same device.
            String key = MD5.getMD5(gameId + deviceId + userId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+userId+KEY_EXTRA_UU_ANALYTICS)


            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "userNewLogin", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    Log.d(TAG, "enterGame onSuccess");

                    if (enterTimer != null) {
                        enterTimer.cancel();
                        enterTimer.purge();
                        enterTimer = null;
                    }

                }

                @Override
                public void onFailure(Object responseObj) {

                    Log.d(TAG, "enterGame onFailure");


                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        // Only the first retriable failure starts enterTimer. While it runs, a
                        // second enterGame call with other arguments does not get its own retry
                        // loop, and the running loop keeps resending the first call's arguments.
                        if (enterTimer == null) {
                            enterTimer = new Timer();
                            enterTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行enterGame retry");
                                    // The retry resends the captured arguments. The role fields
                                    // it stores are set back afterwards, so a newer enterGame's
                                    // role stays for appPrePay.
                                    String[] role = {mRoleName, mServerId, mRoleId, mUserId};
                                    enterGame(context, serverId, roleName, roleId, userId, roleLevel);
                                    mRoleName = role[0];
                                    mServerId = role[1];
                                    mRoleId = role[2];
                                    mUserId = role[3];
                                }
                            }, 30000, 30000);
                        }
                    }


                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts player attributes, including vipLevel, to "userAttribute". Unlike the other role
     * events it sends no IP, OS version, phone model or app version.
     */
    public void gameUserAttribute(final Context context, final String userId,
                                  final String roleId, final String roleName,
                                  final String serverId, final String roleLevel,
                                  final String vipLevel) {

        Log.d(TAG, "gameUserAttribute: ");
        try {
            final String url = AnalyticsUtil.getPropertiesParameter(context, "HTTP_COLLECT_STATICS");
            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(context, "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(context);
            AnalyticsUtil.getVersionCode(context);
            String channel = AnalyticsUtil.getMetaParam(context, "CHANNEL");

            params.put("userId", userId);
            params.put("roleId", roleId);
            params.put("roleName", URLEncoder.encode(roleName, "utf-8"));
            params.put("deviceId", deviceId);
            params.put("gameId", gameId);
            params.put("serverId", serverId);

            if (channel.equals("google")) {
                params.put("channelId", "2000100001");
            } else if (channel.equals("onestore")) {
                params.put("channelId", "2000100002");
            } else if (channel.equals("mycard")) {
                params.put("channelId", "2000100003");
            }

            params.put("roleLevel", roleLevel);
            params.put("vipLevel", vipLevel);

            // The key includes userId, matching enterGame's formula, so both events need the same
            // userId string to pass the server's check.
            String key = MD5.getMD5(gameId + deviceId + userId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+userId+KEY_EXTRA_UU_ANALYTICS)


            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "userAttribute", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    Log.d(TAG, "gameUserAttribute onSuccess");
                    if (attributeTimer != null) {
                        attributeTimer.cancel();
                        attributeTimer.purge();
                        attributeTimer = null;
                    }
                }

                @Override
                public void onFailure(Object responseObj) {

                    Log.d(TAG, "gameUserAttribute onFailure");

                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        if (attributeTimer == null) {
                            attributeTimer = new Timer();
                            attributeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行gameUserAttribute retry");
                                    // Every tick resends all seven captured arguments unchanged,
                                    // so a retry reports the attribute values from the time of the
                                    // original call.
                                    gameUserAttribute(context, userId, roleId, roleName, serverId, roleLevel, vipLevel);
                                }
                            }, 30000, 30000);
                        }
                    }
                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a pre-payment record to "appPrePay". The product and amount come from the caller,
     * while role name, server, user and role ids come from the fields stored by the latest
     * enterGame.
     */
    public void appPrePay(final Context context, final String productId, final String chargeMoney, final String gameCustomCode) {

        Log.d(TAG, "appPrePay: ");
        try {
            final String url = AnalyticsUtil.getPropertiesParameter(context, "HTTP_COLLECT_STATICS");
            RequestParams params = new RequestParams();
            String gameId = AnalyticsUtil.getMetaParam(context, "App_Id");
            String deviceId = AnalyticsUtil.getDeviceID(context);
            String appVersion = AnalyticsUtil.getVersionCode(context);
            String channel = AnalyticsUtil.getMetaParam(context, "CHANNEL");

            params.put("gameId", gameId);
            params.put("deviceId", deviceId);
            params.put("ip", AnalyticsUtil.getPhoneIp());
            params.put("osVersion", Build.VERSION.SDK_INT + "");
            // The stored role name is encoded at send time. The empty default encodes to an empty
            // string.
            params.put("roleName", URLEncoder.encode(mRoleName, "utf-8"));
            params.put("serverId", mServerId);
            params.put("userId", mUserId);
            params.put("roleId", mRoleId);
            params.put("productId", productId);
            params.put("chargeMoney", chargeMoney);
            params.put("phoneModel", Build.BOARD + Build.MODEL);
            params.put("appVersion", appVersion);

            if (channel.equals("google")) {
                params.put("channelId", "2000100001");
            } else if (channel.equals("onestore")) {
                params.put("channelId", "2000100002");
            } else if (channel.equals("mycard")) {
                params.put("channelId", "2000100003");
            }

            // Sent under the name gameCustomInfo, although the parameter is called gameCustomCode.
            params.put("gameCustomInfo", gameCustomCode);
            // The hash uses the stored mUserId rather than an argument, so the key and the userId
            // parameter always come from the same field value.
            String key = MD5.getMD5(gameId + deviceId + mUserId + KEY_EXTRA_UU_ANALYTICS);
            params.put("key", key); //MD5(gameId+deviceId+userId+KEY_EXTRA_UU_ANALYTICS)

            CommonOkHttpClient.post(CommonRequest.createPostRequest(url + "appPrePay", params), new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    Log.d(TAG, "appPrePay onSuccess");
                    if (mPrePayTimer != null) {
                        mPrePayTimer.cancel();
                        mPrePayTimer.purge();
                        mPrePayTimer = null;
                    }
                }

                @Override
                public void onFailure(Object responseObj) {

                    Log.d(TAG, "appPrePay onFailure");

                    // retry only when the error code is -1
                    if (((OkHttpException) responseObj).getEcode() == -1) {
                        if (mPrePayTimer == null) {
                            mPrePayTimer = new Timer();
                            mPrePayTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "执行appPrePay retry");
                                    // Only the product, amount and custom code are captured. Each
                                    // retry re-reads the role fields, so if enterGame runs between
                                    // attempts, later attempts send the newer role identity.
                                    appPrePay(context, productId, chargeMoney, gameCustomCode);
                                }
                            }, 30000, 30000);
                        }
                    }
                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
