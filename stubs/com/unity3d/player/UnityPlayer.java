// Stand-in for the Unity engine, which runs the game on a phone and is not rebuilt here:
// a plain view for the launcher, and UnitySendMessage logs the message that the game would get.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + " " + method + " " + message);
	}
}
