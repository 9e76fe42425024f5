/*
 * Stand-in for the Unity player (com.unity3d.player). Unity is not rebuilt here: a message sent to
 * the game is logged under the tag "Unity" as gameObject.method(message), which is where the
 * example and the tests read what the game receives.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
