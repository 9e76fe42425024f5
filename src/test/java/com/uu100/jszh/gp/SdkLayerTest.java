/*
 * Drives MainActivity's SDK entry points under Robolectric and checks what they produce. Three
 * kinds of output are read: the messages the game receives, through unity(); the requests that
 * GameServer recorded on its order and analytics paths; and the log lines of the QuickGame and
 * QKCustomService stubs. The activity, its controller, the running server and the helper methods
 * all come from GameRun. await takes a limit in milliseconds and a condition, and the answered and
 * logged helpers at the end build such conditions. Tests that change shared state, such as the
 * singleton's store answer or the server, set it back or replace it before they end.
 */
package com.uu100.jszh.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ft.android.sdk.Listener.SDKExitListener;
import com.ft.android.sdk.implement.SDKExternalInterface;
import com.ft.android.sdk.implement.WebLoad;
import com.quickgame.android.sdk.QuickGameManager;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The SDK layer, from MainActivity to the game and its servers. */
@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest extends GameRun {

    /**
     * Role fields as the game passes them, with every value a string. The quoted "12" occurs only
     * at roleLevel, so the role test can swap it for "high" to get a level that is not a number.
     */
    static final String ROLE = "{\"userId\":\"u7\",\"roleId\":\"r1\",\"roleName\":\"Hero One\",\"serverId\":\"s1\","
            + "\"serverName\":\"Server 1\",\"roleLevel\":\"12\",\"vipLevel\":\"2\"}";
    /**
     * Renaming the quoted key "productId" leaves "gameProductId" as it is, because in that key a
     * capital P follows "game" rather than a quote.
     */
    static final String PAY = "{\"serverId\":\"s1\",\"gameId\":\"10086\",\"productId\":\"gem60\",\"gameProductId\":\"g60\","
            + "\"amount\":\"0.99\",\"diamondAmount\":\"60\",\"sdkProductDes\":\"60 gems\",\"sdkProductName\":\"Gems\",\"ext\":\"r1\"}";

    @Test
    public void initAnswersOnInitSucAndReportsTheStart() throws Exception {
        activity.initSDK();

        // The list is read at once with no wait, so exactly one message must reach the game before
        // initSDK returns; the stub's init calls back synchronously.
        assertEquals(Collections.singletonList("OnInitSuc()"), unity());
        // The posts reach GameServer over HTTP, so each one is awaited rather than read at once.
        assertTrue(accepted(awaitRequest("/analytics/gameActivation", null, null)));
        assertTrue(accepted(awaitRequest("/analytics/appLaunch", null, null)));
        assertTrue(accepted(awaitRequest("/analytics/customEvent", "eventId", "203001")));
    }

    @Test
    public void initThatFailsIsReportedAndTriedAgainLater() throws Exception {
        // The frequency checks below count log remainders equal to "". So this single space is
        // expected to reach QuickGameManager.init as an empty code, which the stub answers with
        // onInitFinished(false).
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("SDKProductCode", " ");
        Robolectric.buildActivity(MainActivity.class).setup().get().initSDK();

        assertTrue(accepted(awaitRequest("/analytics/customEvent", "eventId", "203002")));
        // A failed init sends nothing to the game and is reported only as event 203002.
        assertTrue(unity().isEmpty());
        assertEquals(1, Collections.frequency(logs("QuickGame", "init productCode:"), ""));
        // Advancing the main looper by 3000 ms must bring exactly one more init with the same
        // empty code, so the retry has to be scheduled within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, Collections.frequency(logs("QuickGame", "init productCode:"), ""));
    }

    @Test
    public void loginAnswersTheLoginJsonAndReportsTheUser() throws Exception {
        activity.SDKLogin();
        assertTrue(await(5000, answered("OnLoginSuc(")));

        JSONObject login = answer("OnLoginSuc");
        // The stub's guest uid is 100000000 plus the low 30 bits of a random UUID. It therefore
        // lies between 100000000 and 1173741823 and is never empty, and it is kept in the
        // quickgame_guest preferences for later logins.
        String uid = login.getString("uid");
        assertFalse(uid.isEmpty());
        // 2000100001 is also the channel that GameServer mixes into the order key.
        assertEquals(2000100001, login.getInt("channelId"));
        assertEquals("10086", login.getString("uugameId"));
        GameServer.Request event = awaitRequest("/analytics/customEvent", "eventId", "1000001");
        assertTrue(accepted(event));
        assertEquals(uid, event.form.get("userId"));
    }

    @Test
    public void logoutFromTheGameAndFromTheUserCentreAnswerOnLogout() throws Exception {
        activity.SDKLogin();
        activity.SDKUserCenter("");
        AlertDialog centre = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(centre.isShowing());
        // The stub's positive button clears its user and calls the SDK callback's onLogout, which
        // is expected to reach the game as the latest OnLogout().
        centre.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("OnLogout()", unity().get(unity().size() - 1));

        activity.SDKLogout();
        // A logout started by the game must also answer OnLogout(), which makes two in all.
        assertEquals(2, Collections.frequency(unity(), "OnLogout()"));
    }

    @Test
    public void payOrdersThenAnswersOnPaySucOnlyWhenPaid() throws Exception {
        // With the default UNPAID answer the stub calls onPayFailed, so this payment must end in
        // the payFail log line and never in OnPaySuc.
        activity.SDKPay(PAY, "u7");
        GameServer.Request order = awaitRequest("/order", "productId", "gem60");
        // GameServer returns an orderId only when userId, gameId, serverId, productId, amount and
        // key are all present. The key must also equal the MD5 of userId, gameId, 2000100001,
        // serverId, productId and amount, joined in that order.
        assertTrue(order.reply.contains("orderId"));
        assertEquals("2000100001", order.form.get("channelId"));
        assertTrue(accepted(awaitRequest("/analytics/appPrePay", "productId", "gem60")));
        assertTrue(await(2000, logged("sdk payFail:{\"resultCode\":-1")));
        assertFalse(unity().toString().contains("OnPaySuc"));

        QuickGameManager.getInstance().setStoreAnswer(QuickGameManager.PAID);
        try {
            activity.SDKPay(PAY, "u7");
            // With PAID the stub calls onPaySuccess, and this must reach the game as OnPaySuc with
            // resultCode 1.
            assertTrue(await(5000, answered("OnPaySuc(")));
            assertEquals(1, answer("OnPaySuc").getInt("resultCode"));
        } finally {
            // QuickGameManager is one instance for the whole process, so without this reset the
            // PAID answer would carry over into later tests.
            QuickGameManager.getInstance().setStoreAnswer(QuickGameManager.UNPAID);
        }
    }

    @Test
    public void payWithoutJsonSendsNothingAndAnOrderWithoutIdFails() throws Exception {
        // An empty JSON string must stop the payment before any /order request is sent.
        activity.SDKPay("", "u7");
        settle();
        assertNull(find("/order", null, null));

        // Without productId the server answers result -1, "missing productId", with no orderId.
        // The payment must then fail before QuickGameManager.pay, which would log "pay ".
        activity.SDKPay(PAY.replace("\"productId\"", "\"noProductId\""), "u7");
        GameServer.Request order = awaitRequest("/order", null, null);
        assertFalse(order.reply.contains("orderId"));
        assertTrue(await(2000, logged("sdk payFail:{\"resultCode\":-1")));
        assertTrue(logs("QuickGame", "pay ").isEmpty());
    }

    @Test
    public void payWithCrossPlayOpensThePageInWebLoad() throws Exception {
        // The role and server names expected in the URL come only from ROLE, so the role is
        // entered before paying.
        activity.SDKEnterGame(ROLE);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UUWeb_Need", "1");
        activity.SDKPay(PAY, "u7");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebLoad.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("uuUrl");
        // Spaces must be encoded as %20, so "Server 1" becomes Server%201. Passing url as the
        // message shows the actual URL if the check fails.
        assertTrue(url, url.contains("&serverName=Server%201&roleName=Hero%20One&roleId=r1"));
        // The web page takes the place of the order, so no /order request is expected.
        assertNull(find("/order", null, null));
        Activity page = Robolectric.buildActivity(WebLoad.class, started).setup().get();
        // The WebView is expected as the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void roleReportsReachAnalyticsAndTheSdk() throws Exception {
        activity.SDKCreateRole(ROLE);
        assertTrue(accepted(awaitRequest("/analytics/customEvent", "eventId", "1000002")));

        activity.SDKEnterGame(ROLE);
        assertTrue(accepted(awaitRequest("/analytics/userNewLogin", "roleId", "r1")));
        // The QuickGame line relies on QGRoleInfo.toString, which begins with roleId and then
        // roleName.
        assertTrue(logs("QKCustomService", "launch ").get(0).contains("role:Hero One(r1) server:Server 1"));
        assertTrue(logs("QuickGame", "submitRoleInfo ").get(0).contains("role:{roleId=r1, roleName=Hero One"));

        activity.SDKUpdateRoleInfo(ROLE.replace("\"12\"", "\"high\""));
        activity.SDKUpdateRoleInfo("");
        activity.SDKCreateRole("");
        activity.SDKEnterGame("");
        settle();
        // A level that is not a number, and empty JSON in each of the role calls, must send no
        // userAttribute request.
        assertNull(find("/analytics/userAttribute", null, null));
        // After the valid update exactly one new request must appear. This shows that none of the
        // rejected calls had sent a late request by then.
        int requests = server.requests().size();

        activity.SDKUpdateRoleInfo(ROLE);
        GameServer.Request attribute = awaitRequest("/analytics/userAttribute", null, null);
        assertTrue(accepted(attribute));
        // Both levels are sent as the same strings they had in ROLE.
        assertEquals("12", attribute.form.get("roleLevel"));
        assertEquals("2", attribute.form.get("vipLevel"));
        assertEquals(requests + 1, server.requests().size());
    }

    @Test
    public void exitAnswersSuccess() throws Exception {
        // A one-element array is used because the anonymous listener can capture only an
        // effectively final local.
        final String[] answer = new String[1];
        SDKExternalInterface.getInstance().SDKExit(new SDKExitListener() {
            public void exitSuccess(String tips) {
                answer[0] = tips;
            }

            public void exitFail(String tips) {
            }
        }, activity, "");
        // answer[0] is read as soon as SDKExit returns, so exitSuccess must run synchronously.
        // Otherwise answer[0] is still null and parsing it fails.
        assertEquals(1, new JSONObject(answer[0]).getInt("resultCode"));
    }

    @Test
    public void lifecycleAndResultsReachTheSdkHooks() throws Exception {
        // The QuickGame stub logs this call as onRequestPermissionsResult:7, which the loop below
        // looks for.
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        controller.pause().stop().destroy();

        for (String hook : new String[] {"onPause", "onStop", "onDestroy", "onRequestPermissionsResult:7"}) {
            // Each hook must be logged exactly once, so a hook that is forwarded twice also fails.
            assertEquals(hook, 1, logs("QuickGame", hook).size());
        }
        // Only onDestroy is checked on the customer-service side.
        assertEquals(1, logs("QKCustomService", "onDestroy").size());
    }

    @Test
    public void analyticsPostsThatCannotReachTheServerAreRetried() throws Exception {
        // With the server stopped, the posts made during init cannot connect.
        server.stop();
        activity.initSDK();
        settle();
        server = GameServer.start();

        // Up to 40000 ms is allowed for the retried 203003 event to be accepted by the restarted
        // server.
        assertTrue(await(40000, new Callable<Boolean>() {
            public Boolean call() {
                return accepted(find("/analytics/customEvent", "eventId", "203003"));
            }
        }));
    }

    /**
     * Searches the joined text of all the game's messages. "OnPaySuc(" therefore matches
     * "OnPaySuc({...})", and a match in any earlier message also counts.
     */
    static Callable<Boolean> answered(final String prefix) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return unity().toString().contains(prefix);
            }
        };
    }

    /**
     * Searches the log lines under the tag named by MainActivity.CALLBACK_GAMEOBJECT_NAME, where
     * the payFail lines are expected.
     */
    static Callable<Boolean> logged(final String prefix) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !logs(MainActivity.CALLBACK_GAMEOBJECT_NAME, prefix).isEmpty();
            }
        };
    }
}
