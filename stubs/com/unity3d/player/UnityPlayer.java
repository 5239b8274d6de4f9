// Stand-in for the Unity engine's player view (the engine is not to be had here): a plain
// FrameLayout that ad views are added to, and UnitySendMessage, which hands a message to the game;
// here the game is the log, tag "UnitySendMessage", as "Object.Method text".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("UnitySendMessage", object + "." + method + " " + text);
    }
}
