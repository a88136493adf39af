// Stand-in for ByteDance's AppLog ad-attribution SDK, which no registry here serves:
// onEventPurchase logs the purchase that it would report.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

	public static void onEventPurchase(String type, String name, String id, int num,
			String channel, String currency, boolean success, int amount) {
		Log.i("GameReportHelper", type + "|" + name + "|" + id + "|" + num + "|" + channel
				+ "|" + currency + "|" + success + "|" + amount);
	}
}
