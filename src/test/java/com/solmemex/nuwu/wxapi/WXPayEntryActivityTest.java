/*
 * Drives WXPayEntryActivity with answers from WeChat.answer and checks its alert, how it closes,
 * and what it logs. The UnityPlayer log tag carries the message to the game, the GameReportHelper
 * tag the purchase report. Robolectric clears these logs between tests, so each list holds one
 * test's lines.
 */
package com.solmemex.nuwu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.solmemex.nuwu.UnityPlayerActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/**
	 * The goods name is a static set before the build because the answer is handled during setup.
	 */
	private static WXPayEntryActivity pay(String goods, int errCode) {
		UnityPlayerActivity.BackDes = goods;
		return Robolectric.buildActivity(WXPayEntryActivity.class, WeChat.answer(errCode)).setup().get();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	// The alert stays until it is confirmed, then the activity closes.
	private static void confirmCloses(WXPayEntryActivity activity) {
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work queued on the main looper by the click run before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidGoodsReachGameAndByteDance() {
		WXPayEntryActivity activity = pay("OnBuyDiamond2", BaseResp.ErrCode.ERR_OK);
		assertEquals("支付成功", alert());
		// Paying for OnBuyDiamond2 sends game object iapManager, method PayCallBack and message
		// OnBuyDiamond2/pay/1, joined by spaces.
		assertEquals(List.of("iapManager PayCallBack OnBuyDiamond2/pay/1"), logs("UnityPlayer"));
		// Fields in order: type Diamond, name 315 Diamond, id WildGood7, count 1, channel,
		// currency, success true, amount 9.
		assertEquals(List.of("Diamond|315 Diamond|WildGood7|1|ToutiaoWX|￥|true|9"), logs("GameReportHelper"));
		confirmCloses(activity);
	}

	@Test
	public void unpaidReachesNothing() {
		WXPayEntryActivity activity = pay("OnBuyDiamond2", BaseResp.ErrCode.ERR_USER_CANCEL);
		assertEquals("支付失败，请重试", alert());
		assertEquals(List.of(), logs("UnityPlayer"));
		confirmCloses(activity);
	}

	@Test
	public void answerToOpenActivityIsHandled() {
		UnityPlayerActivity.BackDes = "OnBuyVIPPack";
		// Built without an answer, then newIntent hands the answer to the already open activity.
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().newIntent(WeChat.answer(BaseResp.ErrCode.ERR_OK));
		assertEquals(List.of("iapManager PayCallBack OnBuyVIPPack/pay/1"), logs("UnityPlayer"));
	}

	@Test
	public void unknownGoodsReachGameOnly() {
		pay("OnBuyNothing", BaseResp.ErrCode.ERR_OK);
		assertEquals(List.of("iapManager PayCallBack OnBuyNothing/pay/1"), logs("UnityPlayer"));
		assertEquals(List.of(), logs("GameReportHelper"));
	}
}
