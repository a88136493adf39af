package com.solmemex.nuwu;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

	// The goods name that the game's iapManager sets before it asks WeChat to pay.
	public static String BackDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
	}
}
