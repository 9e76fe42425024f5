/*
 * Declares each SDK action (init, login, logout, pay, exit, role and game reports, service
 * screens) and the Activity lifecycle and result hooks as public methods with empty bodies. A
 * subclass overrides only what its channel supports, and anything it leaves alone does nothing.
 * Every method returns void, so results can only come back through the listener objects passed
 * into the calls.
 */
package com.ft.android.sdk;

import android.app.Activity;
import android.content.Intent;

import com.ft.android.sdk.Listener.SDKExitListener;
import com.ft.android.sdk.Listener.SDKInitListener;
import com.ft.android.sdk.Listener.SDKLoginListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.Listener.SDKPayListener;

/**
 * The channel-neutral SDK surface that a channel's class overrides. These bodies are the default
 * hooks and do nothing.
 */
public class SDKJavaInterface {

    /**
     * The base body never touches the listener, so neither initSuccess nor initFail fires unless
     * an override calls it; the same holds for login, logout, pay and exit.
     */
    public void SDKInit(SDKInitListener listener, Activity activity, String params) {
    }

    public void SDKLogin(SDKLoginListener listener, Activity activity, String params) {
    }

    public void SDKLogout(SDKLogoutListener listener, Activity activity, String params) {
    }

    /**
     * Every order field arrives as a String, amount and diamondAmount included; nothing here
     * parses or checks them.
     */
    public void SDKPay(SDKPayListener listener, Activity activity, String serverId, String gameId, String payChannel, String productId, String gameProductId,
                       String amount, String diamondAmount, String productDesc, String productName, String ext) {
    }

    public void SDKExit(SDKExitListener listener, Activity activity, String params) {
    }

    public void SDKEnterGame(Activity activity, String params) {
    }

    public void SDKCreateRole(Activity activity, String params) {
    }

    public void SDKRoleInfoUpdate(Activity activity, String params) {
    }

    public void SDKService(Activity activity) {
    }

    public void SDKUserCenter(Activity activity, String params) {
    }

    public void SDKDiamondOperation(String params) {
    }

    public void SDKPropsOperation(String params) {
    }

    public void SetSDKLogoutListener(SDKLogoutListener listener) {
    }

    public void onCreate(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * These two take no Activity, unlike the lifecycle hooks above, so an override that needs one
     * must keep it from an earlier call.
     */
    public void onNewIntent(Intent data) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
