/*
 * A scenario with no assertions whose output is the printed log lines and alert text.
 */
package com.solmemex.nuwu.wxapi;

import static org.robolectric.Shadows.shadowOf;

import com.solmemex.nuwu.UnityPlayerActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// Starts the game as Android launches it, then plays WeChat, which answers a cancelled payment.
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		// Echoes android.util.Log output to the console as it is written.
		ShadowLog.stream = System.out;
		Robolectric.setupActivity(UnityPlayerActivity.class);
		// setup runs create, start and resume, so the cancelled answer is handled before the
		// print.
		Robolectric.buildActivity(WXPayEntryActivity.class, WeChat.answer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
		System.out.println("Alert: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
