/*
 * Posts an order request to the payment URL read from the assets properties and passes the
 * server's reply to an SDKPayListener. The body carries user, game, server and product fields, a
 * fixed channel id, and a key built as the MD5 hex of a fixed concatenation of some of those
 * fields. The result comes back through xUtils HTTP callbacks.
 */
package com.ft.android.sdk.utils;

import android.app.Application;
import android.content.Context;

import com.ft.android.sdk.Listener.SDKPayListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseSDKHttpRequset {

    public static void getUUOrder(Context context, String userId, String serverId, String prodId, String productName, String amount, String roleInfo, final SDKPayListener listener) {
        final String url = FTSDKUtils.getPropertiesParameter(context, "SDK_P_URL");

        // xUtils must be initialized with the Application before x.http() is used, and the cast
        // requires getApplicationContext to return an Application.
        x.Ext.init((Application) context.getApplicationContext());
        final String gameId = FTSDKUtils.getMetaParam(context, "App_Id");

        try {
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("userId", userId);
            params.addBodyParameter("gameId", gameId);
            params.addBodyParameter("serverId", serverId);
            params.addBodyParameter("productId", prodId);
            params.addBodyParameter("productName", productName);
            params.addBodyParameter("amount", amount);
            params.addBodyParameter("gameCustomInfo", roleInfo);
            params.addBodyParameter("channelId", "2000100001");

            // The key joins userId, gameId, the channel id, serverId, prodId and amount with no
            // separators, e.g. "u1","g","s","p","10" gives "u1g2000100001sp10"; productName and
            // roleInfo are left out.
            String key = userId + gameId + "2000100001" + serverId + prodId + amount;
            params.addBodyParameter("key", MD5.getMD5(key));

            FTSDKUtils.logD("game getorder params:" + params);

            // Success passes the raw response body to paySuccess, an error calls payFail with an
            // empty message, and a cancellation calls payCancel.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    FTSDKUtils.logD("game getorder onSuccess:" + result);
                    listener.paySuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    FTSDKUtils.logD("game getorder onError:" + ex);
                    listener.payFail("");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    listener.payCancel();
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            // An exception thrown while the request is being built or posted is printed, and no
            // listener callback runs.
            e.printStackTrace();
        }
    }

}
