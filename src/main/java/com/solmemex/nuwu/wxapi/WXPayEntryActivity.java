/*
 * Receives WeChat pay results, tells the Unity game whether a purchase succeeded, and records
 * successful purchases with two analytics services. onCreate and onNewIntent both pass the
 * incoming intent to the WeChat API object, which calls back into onResp with the outcome. On
 * success, the item key held in UnityPlayerActivity.BackDes goes to Unity and is mapped to an item
 * label and price for reporting. On any other error code only a failure dialog is shown. In both
 * cases the activity finishes when the user dismisses the dialog.
 */
package com.solmemex.nuwu.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.solmemex.nuwu.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String Wechat_App_ID = "WECHAT_APP_ID";
	
    /**
     * Built in onCreate and reused by onNewIntent, so a new intent can only be handled after
     * onCreate has run.
     */
    private IWXAPI api;
	/**
	 * Copy of the item key, taken from UnityPlayerActivity when a payment succeeds.
	 */
	private String BackDes;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	api = WXAPIFactory.createWXAPI(this, Wechat_App_ID);
        // handleIntent parses the launch intent and calls onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent makes later getIntent calls return the newest result rather
		// than the one that first launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("Unity", "onPayFinish, errCode = " + resp.errCode);

		// Responses of any other type are only logged above, and the activity is not finished for
		// them.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Both keep these defaults when the item key matches no case.
			String prizeName = "";
			int prizeMoney = 0;

			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// show does not block, so the Unity message and the reporting below run before
				// finish, which waits for the dialog to be dismissed.
				showAlert(this, "支付成功", dialog -> finish());
				// A switch on a null String throws NullPointerException, so this static field must
				// hold a key before a successful result arrives.
				BackDes = UnityPlayerActivity.BackDes;
				Log.i("Unity", "BackDes_" + BackDes);
				// For the key "OnBuyDiamond2" Unity receives "OnBuyDiamond2/pay/1".
				UnityPlayer.UnitySendMessage("iapManager", "PayCallBack", BackDes +"/pay/"+ "1");
				
				
				Map<String, Object> map = new HashMap<String, Object>();
                map.put("Good_Name", BackDes);
				// Each case sets an item label and price. For example, "OnBuyDiamond3" gives
				// prizeName "WildGood8", reports 15 to GameReportHelper and puts Good_price 15
				// into the map.
				switch(BackDes) {
					case "OnBuyOnlyNow":
						prizeName = "WildGood0";
						prizeMoney = 6;
						GameReportHelper.onEventPurchase("Gift", "OnlyNow", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 6);
						break;
					case "OnBuyNewBiePack":
						prizeName = "WildGood1";
						prizeMoney = 3;
						GameReportHelper.onEventPurchase("Gift", "NewBiePack", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 3);
						break;
					case "OnBuyVIPPack":
						prizeName = "WildGood2";
						prizeMoney = 6;
						GameReportHelper.onEventPurchase("Gift", "VIPPack", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 5.99);
						break;
					case "OnBuyBoosterPack":
						prizeName = "WildGood3";
						prizeMoney = 6;
						GameReportHelper.onEventPurchase("Gift", "BoosterPack", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 6);
						break;
					case "OnBuySPDPet":
						prizeName = "WildGood4";
						prizeMoney = 6;
						GameReportHelper.onEventPurchase("Pet", "SPDPet", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 6);
						break;
					case "OnBuyHealPet":
						prizeName = "WildGood5";
						prizeMoney = 6;
						GameReportHelper.onEventPurchase("Pet", "HealPet", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 6);
						break;
					case "OnBuyDiamond1":
						prizeName = "WildGood6";
						prizeMoney = 3;
						GameReportHelper.onEventPurchase("Diamond", "100 Diamond", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 3);
						break;
					case "OnBuyDiamond2":
						prizeName = "WildGood7";
						prizeMoney = 9;
						GameReportHelper.onEventPurchase("Diamond", "315 Diamond", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 9);
						break;
					case "OnBuyDiamond3":
						prizeName = "WildGood8";
						prizeMoney = 15;
						GameReportHelper.onEventPurchase("Diamond", "550 Diamond", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 15);
						break;
					case "OnBuyDiamond4":
						prizeName = "WildGood9";
						prizeMoney = 21;
						GameReportHelper.onEventPurchase("Diamond", "810 Diamond", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 21);
						break;
					case "OnBuyDiamond5":
						prizeName = "WildGood10";
						prizeMoney = 30;
						GameReportHelper.onEventPurchase("Diamond", "1200 Diamond", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 30);
						break;
					case "OnBuyBlueDragonPack":
						prizeName = "WildGood11";
						prizeMoney = 30;
						GameReportHelper.onEventPurchase("Pet", "BlueDragonPack", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 30);
						break;
					case "OnBuyAmateurPack":
						prizeName = "WildGood12";
						prizeMoney = 6;
						GameReportHelper.onEventPurchase("Gift", "AmateurPack", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 6);
						break;
					case "OnBuyMasterPack":
						prizeName = "WildGood13";
						prizeMoney = 12;
						GameReportHelper.onEventPurchase("Gift", "MasterPack", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 12);
						break;
					case "OnBuyMeercatPet":
						prizeName = "WildGood14";
						prizeMoney = 10;
						GameReportHelper.onEventPurchase("Pet", "MeercatPet", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 10);
						break;
					case "OnBuyRockSnailPack":
						prizeName = "WildGood15";
						prizeMoney = 30;
						GameReportHelper.onEventPurchase("Gift", "RockSnailPack", prizeName, 1, "ToutiaoWX", "￥", true, prizeMoney);
						map.put("Good_price", 30);
						break;
					// An unknown key sends no purchase event, but PayGoods is still logged with
					// Good_price 0.
					default:
						map.put("Good_price", 0);
						break;
				}
        		// Runs for every successful payment, including ones whose key matched no case.
        		MobclickAgent.onEventObject(this, "PayGoods", map);
			}
			else {
				// Every code other than ERR_OK ends up here, including a user cancel.
				showAlert(this, "支付失败，请重试", dialog -> finish());
			}
	    }
	}
	
	private static void showAlert(Context context, String message) {
		// A null dismiss listener means closing the dialog does nothing further.
		showAlert(context, message, null);
	}

	private static void showAlert(Context context, String message,
			DialogInterface.OnDismissListener onDismissListener) {
		// The positive button has no click listener, so tapping it just closes the dialog. Closing
		// the dialog fires the dismiss listener, and so does any other way of dismissing it, such
		// as pressing back.
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("Confirm", null)
				.setOnDismissListener(onDismissListener).show();
	}
}
