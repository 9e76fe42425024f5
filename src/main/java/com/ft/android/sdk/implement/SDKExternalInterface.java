/*
 * Forwards game-facing SDK calls and Activity lifecycle events to the single SDKImplement
 * instance, through one shared SDKExternalInterface obtained from getInstance. Most overrides
 * first run the SDKJavaInterface version, then log with FTSDKUtils.logD and delegate, so the
 * superclass always sees an event before SDKImplement does. SDKImplement keeps the listeners and
 * state. This class holds only its own singleton reference.
 */
package com.ft.android.sdk.implement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ft.android.sdk.Listener.SDKExitListener;
import com.ft.android.sdk.Listener.SDKInitListener;
import com.ft.android.sdk.Listener.SDKLoginListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.Listener.SDKPayListener;
import com.ft.android.sdk.SDKJavaInterface;
import com.ft.android.sdk.utils.FTSDKUtils;

public class SDKExternalInterface extends SDKJavaInterface {

    /**
     * Null until the first getInstance call creates it.
     */
    private static SDKExternalInterface mInstance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDKExternalInterface getInstance() {
        if (mInstance == null) {
            mInstance = new SDKExternalInterface();
        }
        return mInstance;
    }

    /**
     * params goes only to the superclass and the debug log; SDKImplement.init gets just the
     * activity and listener.
     */
    @Override
    public void SDKInit(SDKInitListener listener, Activity activity, String params) {
        super.SDKInit(listener, activity,params);
        FTSDKUtils.logD("SDKInit parameter:"+params);
        SDKImplement.getInstance().init(activity,listener);
    }

    /**
     * As in SDKInit, params is logged but not forwarded to SDKImplement.
     */
    @Override
    public void SDKLogin(SDKLoginListener listener, Activity activity, String params) {
        super.SDKLogin(listener, activity, params);
        FTSDKUtils.logD("SDKLogin parameter:"+params);
        SDKImplement.getInstance().login(activity,listener);
    }

    /**
     * params is logged but not forwarded; the listener passed here goes to SDKImplement.logout for
     * this call only.
     */
    @Override
    public void SDKLogout(SDKLogoutListener listener, Activity activity, String params) {
        super.SDKLogout(listener, activity, params);
        FTSDKUtils.logD("SDKLogout parameter:"+params);
        SDKImplement.getInstance().logout(activity,listener);
    }

    /**
     * Unlike the other entry points, nothing is logged here; all ten strings reach
     * SDKImplement.pay unchanged, only reordered.
     */
    @Override
    public void SDKPay(SDKPayListener listener, Activity activity, String serverId, String gameId, String payChannel, String productId, String gameProductId,
                       String amount, String diamondAmount, String productDesc, String productName, String ext) {
        super.SDKPay(listener, activity, serverId,gameId, payChannel, productId, gameProductId, amount, diamondAmount, productDesc, productName, ext);
        // SDKImplement.pay takes the first three in reverse order, as its userId, gameId and
        // serverId, and the listener last. Keep this mapping when either signature changes.
        SDKImplement.getInstance().pay(activity,payChannel,gameId,serverId,productId,gameProductId,amount,diamondAmount,productDesc,productName,ext,listener);
    }


    /**
     * As with login and logout, only the activity and listener reach SDKImplement.
     */
    @Override
    public void SDKExit(SDKExitListener listener, Activity activity, String params) {
        super.SDKExit(listener, activity, params);
        FTSDKUtils.logD("SDKExit parameter:"+params);
        SDKImplement.getInstance().sdkExit(activity,listener);
    }

    /**
     * Delegates before logging, the reverse of SDKCreateRole; both pass the raw params string on
     * to SDKImplement.
     */
    @Override
    public void SDKEnterGame(Activity activity,String params) {
        super.SDKEnterGame(activity,params);
        SDKImplement.getInstance().enterGame(activity,params);
        FTSDKUtils.logD("SDKEnterGameInfo:"+params);
    }

    @Override
    public void SDKCreateRole(Activity activity, String params) {
        super.SDKCreateRole(activity,params);
        FTSDKUtils.logD("SDKCreateRoleInfo:"+params);
        SDKImplement.getInstance().createRole(activity,params);
    }

    /**
     * The result triple reaches SDKImplement unchanged, after the superclass has handled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FTSDKUtils.logD("onActivityResult");
        SDKImplement.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards to SDKImplement.onDestory once the superclass has run.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        FTSDKUtils.logD("onDestroy");
        SDKImplement.getInstance().onDestory(activity);
    }

    /**
     * Handled by the superclass alone; SDKImplement is not told about diamond operations.
     */
    @Override
    public void SDKDiamondOperation(String params) {
        super.SDKDiamondOperation(params);
    }

    /**
     * Like SDKDiamondOperation, handled only by the superclass.
     */
    @Override
    public void SDKPropsOperation(String params) {
        super.SDKPropsOperation(params);
    }

    @Override
    public void SDKService(Activity activity) {
        super.SDKService(activity);
        SDKImplement.getInstance().SDKService(activity);
    }

    /**
     * Calls SDKImplement directly with no superclass call or log; onRestart, onStart, onStop,
     * onNewIntent and SetSDKLogoutListener also skip the superclass.
     */
    @Override
    public void onCreate(Activity activity) {
        SDKImplement.getInstance().onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        FTSDKUtils.logD("onRestart");
        SDKImplement.getInstance().onReStart(activity);
    }

    /**
     * Registers the listener with SDKImplement only, so logouts it starts can reach the game
     * outside an SDKLogout call.
     */
    @Override
    public void SetSDKLogoutListener(SDKLogoutListener listener) {
        FTSDKUtils.logD("SetSDKLogoutListener");
        SDKImplement.getInstance().SetSDKLogoutListener(listener);
    }

    @Override
    public void onStart(Activity activity) {
        FTSDKUtils.logD("onStart");
        SDKImplement.getInstance().onStart(activity);
    }

    /**
     * The superclass runs first, then SDKImplement, matching onPause below.
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        FTSDKUtils.logD("onResume");
        SDKImplement.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        FTSDKUtils.logD("onPause");
        SDKImplement.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        FTSDKUtils.logD("onStop");
        SDKImplement.getInstance().onStop(activity);
    }

    @Override
    public void onNewIntent(Intent data) {
        FTSDKUtils.logD("onNewIntent");
        SDKImplement.getInstance().onNewIntent(data);
    }

    /**
     * Forwards params unchanged and, unlike SDKCreateRole and SDKEnterGame, writes no log.
     */
    @Override
    public void SDKRoleInfoUpdate(Activity activity, String params) {
        super.SDKRoleInfoUpdate(activity,params);
        SDKImplement.getInstance().SDKRoleInfoUpdate(activity,params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKImplement.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * params reaches only the superclass; SDKImplement.uerCenter receives just the activity.
     */
    @Override
    public void SDKUserCenter(Activity activity,String params) {
        super.SDKUserCenter(activity,params);
        SDKImplement.getInstance().uerCenter(activity);
    }
    /**
     * Goes straight to SDKImplement with no superclass call or log, passing imgPath and content
     * unchanged.
     */
    public void facebookShare(Activity activity, String imgPath, String content){
        SDKImplement.getInstance().facebookShare(activity,imgPath,content);
    }
    /**
     * Takes a Context rather than an Activity and hands it with params to
     * SDKImplement.sdkColectEvent, without logging.
     */
    public void SDKEventCollect(Context context,String params) {
        SDKImplement.getInstance().sdkColectEvent(context,params);
    }
}
