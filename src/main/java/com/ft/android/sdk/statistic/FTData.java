/*
 * Reports game lifecycle events to the analytics library behind AnalyticsInterface, plus an
 * app-activation event to the Facebook AppEventsLogger, through a single lazily created instance.
 * CollectActivation initializes that library with the Application, so it has to come first.
 * Enter-game and create-role events arrive as JSON strings that are parsed into fields before the
 * call is made. If parsing fails, the stack trace is printed and the event is not sent. Both login
 * methods log the server reply, and their failure callbacks are empty.
 */
package com.ft.android.sdk.statistic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.ft.android.sdk.utils.FTSDKUtils;
import com.ft.game.analytics.AnalyticsInterface;
import com.ft.game.analytics.SDKRequestListener;

import org.json.JSONObject;

public class FTData {

    /**
     * Holder idiom: this nested class is initialized on the first getInstance call, which creates
     * the instance once.
     */
    private static class FTDataHolder {
        private static FTData instance = new FTData();
    }

    private FTData() {

    }

    public static FTData getInstance() {
        return FTDataHolder.instance;
    }

    public void CollectActivation(Application sApplication) {
        AnalyticsInterface.getInstance().gameInit(sApplication);
        // A null parameter Bundle logs the activation event without parameters.
        AppEventsLogger.newLogger(sApplication).logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, null);
    }

    public void CollectLogin(Activity context, String userid, String username) {
        // Sends userid with the login; username is not passed on.
        AnalyticsInterface.getInstance().gameLogin(context, userid, new SDKRequestListener() {
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    // Logged before parsing, so the raw reply is visible even when it is not valid
                    // JSON; the parse error is caught below.
                    FTSDKUtils.logD("gameLogin onSuccess:" + msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    String resultcode = jsonObject.optString("result");
                    String disableReason = "";
                    String disableDeadline = "";

                    if (resultcode.equals("-102")) {
                        disableReason = jsonObject.optString("disableReason");
                        disableDeadline = jsonObject.optString("time");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void BeginCollectLogin(Context context, String userID, String userName, String sdkLoginTime) {
        // Same as CollectLogin, but also sends sdkLoginTime with the user id; userName is not
        // passed on.
        AnalyticsInterface.getInstance().beginGameLogin(context, userID, sdkLoginTime, new SDKRequestListener() {
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    FTSDKUtils.logD("gameLogin onSuccess:" + msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    String resultcode = jsonObject.optString("result");
                    String disableReason = "";
                    String disableDeadline = "";

                    if (resultcode.equals("-102")) {
                        disableReason = jsonObject.optString("disableReason");
                        disableDeadline = jsonObject.optString("time");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void CollectEnterGame(Context context, String enterGameJson) {
        FTSDKUtils.logD("talkingData CollectEnterGame: talkingData");
        String roleName = "";
        String serverId = "";
        String userId = "";
        String level = "";
        String roleid = "";

        // optString returns an empty string for a missing key, so {"serverId":"3"} sends server id
        // "3" with empty strings everywhere else; invalid JSON throws and skips enterGame.
        try {
            JSONObject jsonObject = new JSONObject(enterGameJson);
            roleName = jsonObject.optString("serverName");
            level = jsonObject.optString("roleLevel");
            userId = jsonObject.optString("userId");
            roleName = jsonObject.optString("roleName");
            serverId = jsonObject.optString("serverId");
            roleid = jsonObject.optString("roleId");
            AnalyticsInterface.getInstance().enterGame(context, serverId, roleName, roleid, userId, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CollectCreateRole(Context context, String createRoleJson) {
        String serverId = "";
        String roleName = "";
        String roleId = "";
        String userId = "";

        try {
            JSONObject jsonObject = new JSONObject(createRoleJson);
            serverId = jsonObject.optString("serverId");
            roleName = jsonObject.optString("roleName");
            roleId = jsonObject.optString("roleId");
            userId = jsonObject.optString("userId");
            // Arguments go in the order user id, role name, role id, server id, unlike the order
            // in which they are parsed.
            AnalyticsInterface.getInstance().gameRoleCreate(context, userId, roleName, roleId, serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void CollectPrePay(Context context, String gameCustomInfo, double amount, String productId,
                              String productName, String currency, double diamondAmount) {

        FTSDKUtils.logD("talkingData CollectPrePay");
        // The price becomes text by concatenation, e.g. 6.0 gives "6.0" and 0.99 gives "0.99";
        // productName, currency and diamondAmount are not sent.
        AnalyticsInterface.getInstance().appPrePay(context, productId, "" + amount, gameCustomInfo);

    }

    public void LevelUp(Context context, String userId, String roleId, String roleName, String serverName,
                        String serverId, int roleLevel, int vipLevel) {

        FTSDKUtils.logD("talkingData LevelUp");
        // Levels become decimal strings, e.g. roleLevel 12 gives "12"; serverName is not sent.
        AnalyticsInterface.getInstance().gameUserAttribute(context, userId, roleId, roleName, serverId, "" + roleLevel, "" + vipLevel);

    }

    public void CollectLaunch(Context context) {
        AnalyticsInterface.getInstance().gameLaunch(context);
    }

    /**
     * Empty: registration is not reported through this class.
     */
    public void CollectRegister(Context context, String userid) {
    }

}
