/*
 * Connects Lua to the Facebook SDK for link sharing, login and app-event logging. The constructor
 * initializes the SDK and one CallbackManager that both the share dialog and LoginManager report
 * to. Results therefore only arrive if the host activity forwards them through onActivityResult.
 * Lua function handles wait in static fields; the share and login callbacks hop to the GL thread,
 * call the matching handle with a string and release it. The fbLogger methods use the static
 * logger made in the constructor, so init must run first.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class FacebookHelper {
	private static final String TAG = "googole_sdk";

	/**
	 * Replaced by each init call; shareToFacebook reaches the dialog through it.
	 */
	public static FacebookHelper sInstance;
	private static Activity mActivity;
    public static AppEventsLogger logger;
	/**
	 * Shared by shareDialog and LoginManager, and fed by onActivityResult.
	 */
	CallbackManager callbackManager;
	ShareDialog shareDialog;
	/**
	 * 分享成功回调
	 */
	private static FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result sharerResult) {
			// Lua is called through runOnGLThread so the bridge runs on the engine's GL thread
			// rather than the SDK callback thread.
			Cocos2dxHelper.runOnGLThread(new Runnable() {

				public void run() {

					Cocos2dxLuaJavaBridge
							.callLuaFunctionWithString(
									mLuaSuccessCallback,
                                    "ok"
							);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaSuccessCallback);
				}
			});
		}

		@Override
		public void onCancel() {
			// On cancel the handle is released without a call, so Lua gets no reply; onError does
			// the same.
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				public void run() {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaSuccessCallback);
				}
			});
		}

		@Override
		public void onError(FacebookException e) {
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				public void run() {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaSuccessCallback);
				}
			});
		}
	};

	/**
	 * 登陆回调
	 */
	private static FacebookCallback<LoginResult> loginCallBack = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			// Only the Facebook user id is passed on to Lua, not the token itself.
			AccessToken at = loginResult.getAccessToken();
			loginFBSuccess(at.getUserId());
		}

		@Override
		public void onCancel() {
			loginFBFail("1");
		}

		@Override
		public void onError(FacebookException error) {
			loginFBFail("2");
		}
	};

	public static FacebookHelper init(Activity activity) {
		sInstance = new FacebookHelper(activity);
		return sInstance;
	}

	public static FacebookHelper getInstance() {
		return sInstance;
	}

	public FacebookHelper(Activity activity) {
		mActivity = activity;
		// 初始化 FacebookSdk
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
        // Lets the SDK log app events automatically alongside the manual logger calls below.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
		// 初始化回掉管理器
		callbackManager = CallbackManager.Factory.create();
		// 初始化分享对象，并注册分享回调
		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, shareCallback);
		// 注册登陆回调
		LoginManager.getInstance().registerCallback(callbackManager,
				loginCallBack);

        // Registers the application for activation tracking, then keeps a logger bound to the
        // application context for the fbLogger methods.
        AppEventsLogger.activateApp(activity.getApplication());
        logger = AppEventsLogger.newLogger(activity.getApplicationContext());
	}

	/**
	 * Holds one share handle at a time; shareCallback reads it when the dialog reports back.
	 */
	public static int mLuaSuccessCallback;

	/**
	 * 分享到facebook
	 * @param shareText 分享的话题标签
	 * @param urlPath 分享链接
	 * @param successAction 分享成功回调
	 */
	public static void shareToFacebook(String shareText, String urlPath,int successAction) {

		if(mActivity == null)
			return;
		// Stored before the dialog opens because the result arrives later through shareCallback.
		mLuaSuccessCallback = successAction;
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			// 构建 content
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(urlPath))
					.setContentDescription("this is a game")
					.setShareHashtag(
                            new ShareHashtag.Builder()
                                    .setHashtag(shareText)
                                    .build()
                    ).build();
			FacebookHelper.sInstance.shareDialog.show(linkContent);
		} else {
			// When the dialog cannot show link content, the handle is released without calling
			// Lua.
			Cocos2dxLuaJavaBridge.releaseLuaFunction(successAction);
		}
	}

	public static boolean checkFacebookLogin(){
		// True whenever a cached access token exists.
		return AccessToken.getCurrentAccessToken()!=null;
	}

	public static void logoutFromFacebook() {
		LoginManager.getInstance().logOut();
	}

	/**
	 * facebook登陆流程
	 * @param successAction 登陆成功回调
	 * @param failAction 登陆失败回调，0：无Activity 1：取消登陆 2：登陆出错
	 */
	public static int mLuaLoginSuccessCallBack;
	public static int mLuaLoginFailCallBack;
	public static void loginToFacebook(int successAction, int failAction) {
		// Both handles are stored first so loginFBSuccess and loginFBFail, which read the static
		// fields, see them on every path.
		mLuaLoginSuccessCallBack = successAction;
		mLuaLoginFailCallBack = failAction;

		if(mActivity == null) {
			loginFBFail("0");
			return;
		}

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// An existing token skips the dialog and reports its user id straight away.
		if (accessToken != null) {
			loginFBSuccess(accessToken.getUserId());
		} else {
			// 设置登陆权限
			LoginManager.getInstance().logInWithReadPermissions(mActivity,
					Arrays.asList("public_profile"));
		}
	}

	private static void loginFBSuccess(final String uid) {

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			public void run() {

				Cocos2dxLuaJavaBridge
						.callLuaFunctionWithString(
								mLuaLoginSuccessCallBack,
								uid
						);
				// Both handles are released because only one of the pair is called per login
				// attempt.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaLoginSuccessCallBack);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaLoginFailCallBack);
			}
		});
	}

	private static void loginFBFail(final String type){

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			public void run() {

				Cocos2dxLuaJavaBridge
						.callLuaFunctionWithString(
								mLuaLoginFailCallBack,
								type
						);
				// Both handles are released here too, since the success handle will not be used
				// for this attempt.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaLoginSuccessCallBack);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaLoginFailCallBack);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be called from the host activity's onActivityResult, or share and login callbacks
		// never fire.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

    public static void fbLoggerAchievedLevel(String level) {
        Bundle parameters = new Bundle();
        // The level goes as a string, so fb_level carries the caller's text unchanged.
        parameters.putString("fb_level", level);
        logger.logEvent("fb_mobile_level_achieved", parameters);
    }

    public static void fbLoggerUnlockAchievement(String description) {
        Bundle parameters = new Bundle();
        parameters.putString(
                "fb_description",
                description);
        logger.logEvent(
                "fb_mobile_achievement_unlocked",
                parameters);
    }
    public static void fbLoggerGetHero(String star){
        Bundle parameters = new Bundle();
        parameters.putString("Star", star);
        logger.logEvent("Get_Hero", parameters);
    }
    public static void fbLoggerAddGuild(){
        logger.logEvent("Add_Guild");
    }
    public static void fbLoggerCreateGuild(){
        logger.logEvent("Create_Guild");
    }

    public static void fbLoggerPurchaseCancel(){
        logger.logEvent("Purchase_Cancel");
    }
	/**
	 * Facebook发起结账事件
	 * @param productId 内购商品id
	 * @param contentType inapp
	 * @param currencyType USD；RMB
	 * @param valueToSum 具体购买的金额
	 */
    public static void fbLoggerInitiatedCheckout(String productId, String contentType, String currencyType, float valueToSum){
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_id", productId);
		parameters.putString("fb_content_type", contentType);
		parameters.putString("fb_currency", currencyType);
		// valueToSum is the event's summed value, kept apart from the id, type and currency
		// parameters.
		logger.logEvent("fb_mobile_initiated_checkout", valueToSum, parameters);
    }

	public static void fbLoggerCompletedRegistration(String registrationMethod) {
		Bundle parameters = new Bundle();
		parameters.putString("fb_registration_method", registrationMethod);
		logger.logEvent("fb_mobile_complete_registration", parameters);
	}

    public static void fbLoggerCompletedTutorial(int status) {
        Bundle parameters = new Bundle();
        // fb_success is stored with putInt, so the status arrives as a number.
        parameters.putInt("fb_success", status);
        logger.logEvent("fb_mobile_tutorial_completion", parameters);
    }

	/**
	 * Facebook自定义purchase事件
	 * @param productId 内购商品id
	 * @param currencyType USD；RMB
	 * @param valueToSum 具体购买的金额
	 */
	public static void fbLoggerPurchases(String productId, String currencyType, float valueToSum){
		// Capacity 1 is only an initial size; the bundle grows to hold both entries.
		Bundle parameters = new Bundle(1);
		parameters.putCharSequence("fb_iap_product_id", productId);
		parameters.putCharSequence("fb_iap_product_type", "inapp");
		// BigDecimal is built from String.valueOf, so 0.99f becomes exactly 0.99 instead of the
		// float's binary expansion. "RMB" is mapped to "CNY" because Currency.getInstance accepts
		// only ISO 4217 codes, while other codes such as "USD" pass through.
		logger.logPurchase(new BigDecimal(String.valueOf(valueToSum)), Currency.getInstance("RMB".equals(currencyType) ? "CNY" : currencyType), parameters);
	}
}
