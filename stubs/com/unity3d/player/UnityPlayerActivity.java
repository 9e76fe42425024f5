/*
 * Stand-in for the Unity player's activity (com.unity3d.player). Unity is not rebuilt here: this
 * plain activity only records itself as the current activity, as the player does, so that the
 * project's code can run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
