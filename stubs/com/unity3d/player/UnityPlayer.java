// Stand-in for Unity's player (the game engine, not part of this project): it logs each message it would deliver.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i(TAG, objectName + "." + methodName + "(" + message + ")");
    }
}
