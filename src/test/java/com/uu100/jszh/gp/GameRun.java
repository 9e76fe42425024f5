package com.uu100.jszh.gp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the stand-in game server and MainActivity as the launcher does; reads what came back. */
abstract class GameRun {

    GameServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startGame() throws Exception {
        server = GameServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the game received through UnitySendMessage, as "Method(argument)". */
    static List<String> unity() {
        return logs("Unity", MainActivity.CALLBACK_GAMEOBJECT_NAME + ".");
    }

    /** The JSON argument of the first message the game received for method. */
    static JSONObject answer(String method) throws Exception {
        for (String message : unity()) {
            if (message.startsWith(method + "(")) {
                return new JSONObject(message.substring(method.length() + 1, message.length() - 1));
            }
        }
        return null;
    }

    static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, within the given time. */
    static boolean await(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Lets the main looper and the HTTP replies run for a while. */
    static void settle() throws Exception {
        await(700, new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        });
    }

    /** The first request the server took at path whose field has value (any, for a null field). */
    GameServer.Request find(String path, String field, String value) {
        for (GameServer.Request request : server.requests()) {
            if (request.path.equals(path) && (field == null || value.equals(request.form.get(field)))) {
                return request;
            }
        }
        return null;
    }

    /** Waits up to 5 s for such a request and returns it, or null. */
    GameServer.Request awaitRequest(final String path, final String field, final String value) throws Exception {
        await(5000, new Callable<Boolean>() {
            public Boolean call() {
                return find(path, field, value) != null;
            }
        });
        return find(path, field, value);
    }

    static boolean accepted(GameServer.Request request) {
        return request != null && request.reply.contains("\"result\":\"1\"");
    }
}
