/*
 * Reports player profile data and payment events from the Lua game to the TapDB analytics SDK.
 * init creates one shared instance, and its constructor starts TapDB with the id and channel read
 * from string resources. The static reporters parse JSON strings sent from Lua, while onResume and
 * onStop forward activity lifecycle events.
 */
package org.cocos2dx.sdk;

import android.app.Activity;

import com.cq.games.R;
import com.tapdb.sdk.TapDB;

import org.json.JSONException;
import org.json.JSONObject;

public class TapdbHelper {

	private final String TAG = "TapdbHelper";
	private static TapdbHelper sInstance;
	private static Activity activity;
	public TapdbHelper(Activity appActivity) {
		activity = appActivity;
		//初始化TapDB
		TapDB.init(activity, activity.getString(R.string.tapdb_id), activity.getString(R.string.tapdb_channel), "");
	}

	/**
	 * Creates the instance only on the first call; later calls return it and ignore their
	 * argument.
	 */
	public static TapdbHelper init(Activity appActivity) {
		if(sInstance == null){
			sInstance = new TapdbHelper(appActivity);
		}
		return sInstance;
	}

	public static TapdbHelper getInstance() {
		return sInstance;
	}
    /**
     * Expects JSON with playerid, roleName, userLv and serverId. All keys are read before any
     * TapDB call, so a missing key or bad JSON throws JSONException and none of the setters runs.
     */
    public static void loginUpData(String data){
		try {
			JSONObject jsonData = new JSONObject(data);
			String playerid = jsonData.getString("playerid");
			String roleName = jsonData.getString("roleName");
			int userLv = jsonData.getInt("userLv");
			String serverId = jsonData.getString("serverId");

			TapDB.setUser(playerid);//不允许空字符串和null,只能是String

			TapDB.setName(roleName);//玩家名称

			TapDB.setLevel(userLv);//玩家等级(int)

			TapDB.setServer(serverId);//游戏服务器名称
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	public static void iosPayFinishData(String data){
		try {
			JSONObject jsonData = new JSONObject(data);
			String playerid = jsonData.getString("playerid");
			String orderId = jsonData.getString("orderId");
			String product = jsonData.getString("product");
			Float price = Float.valueOf(jsonData.getString("price"));
			String currency = jsonData.getString("currency");

			TapDB.setUser(playerid);//不允许空字符串和null,只能是String

			// onCharge takes cents, so the price is scaled and rounded; for example, "4.99"
			// becomes 499.
			int totalFee = Math.round(price * 100);
			TapDB.onCharge(orderId, product, totalFee, currency, "gp");//订单号,商品名,支付金额 (单位是 cent 美分),	支付的货币类型,	支付渠道类型

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		TapDB.onResume(activity);
	}

	public void onStop() {
		TapDB.onStop(activity);
	}
}
