/*
 * Checks under Robolectric that launching the activity fills its content view with a UnityPlayer.
 */
package com.solmemex.nuwu;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	@Test
	public void launcherShowsUnityPlayer() {
		UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
		// setContentView fills the android.R.id.content frame, so its first child is the view
		// onCreate set.
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}
}
