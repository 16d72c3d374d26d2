/*
 * Starts one ad client from string-resource settings and lets Lua show a video and learn how it
 * ended through two stored Lua function handles. init must run first, because every static entry
 * point reads sInstance. The close listener set in initAds turns close code 0 into a success call
 * and code -1 into a fail call. Each of those calls one handle and then releases both.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.cq.games.R;
import com.up.ads.UpAds;
import com.up.ads.UpAdsListener;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsHelper {
    private final String TAG = "AdsHelper";
    /**
     * Set only by the first init call; getInstance and the static methods see null before that.
     */
    private static AdsHelper sInstance;
    private static Activity activity;

    private UpAds mAdsClient = null;

    /**
     * -1 means no Lua handle is held, so adPlaySuccess and adPlayFail skip the bridge entirely.
     */
    private int mLuaAdsSuccessCallback = -1;
    private int mLuaAdsFailCallback = -1;

    public AdsHelper(Activity activity){
        AdsHelper.activity = activity;
        initAds();
    }
    /**
     * A second call returns the existing helper and ignores the new activity.
     */
    public static AdsHelper init(Activity activity){
        if(sInstance == null)
            sInstance = new AdsHelper(activity);
        return sInstance;
    }
    public static AdsHelper getInstance(){
        return sInstance;
    }

    private void initAds(){
        mAdsClient = UpAds.initialize(activity, getAdsParameter());
        mAdsClient.setUpAdsListener(new UpAdsListener(){
            @Override
            public void onClosed(int code) {
                Log.d(TAG,"onClosed " + code);
                // Codes other than 0 and -1 are only logged, so no Lua callback runs for them.
                if(code == 0){
                    adPlaySuccess();
                }else if(code == -1){
                    adPlayFail();
                }
            }
        });
    }

    public JSONObject getAdsParameter(){
        /*
        ad_type  默认选择的广告类型
        fb_placement_id facebook广告id
        gp_ads  谷歌广告id
        gp_ads_video 谷歌视频广告id
        adt_ads 广告投放 appkey
        adt_ads_video 广告投放 appkey
        */
        JSONObject parameter = new JSONObject();
        // If a put fails, the stack trace is printed and the partly filled object is still
        // returned.
        try {
            parameter.put("ad_type", activity.getString(R.string.ad_type));
            parameter.put("fb_placement_id", activity.getString(R.string.fb_placement_id));
            parameter.put("gp_ads", activity.getString(R.string.gp_ads));
            parameter.put("gp_ads_video", activity.getString(R.string.gp_ads_video));
            parameter.put("adt_ads", activity.getString(R.string.adt_ads));
            parameter.put("adt_ads_video", activity.getString(R.string.adt_ads_video));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parameter;
    }
    /**
     * Reports readiness as the string "1" or "0" rather than a boolean.
     */
    public static String getAdsLoad(){
        String avai = "0";
        if(sInstance.mAdsClient.isReady()){
            avai = "1";
        }
        return avai;
    }
    public static void showPubVideo(int successCallback,int failCallback){
        sInstance.showVideo(successCallback, failCallback);
    }
    /**
     * Both show entry points go through showVideo, so pub and rewarded videos behave the same
     * here.
     */
    public static void showRewardedVideo(int successCallback,int failCallback){
        sInstance.showVideo(successCallback, failCallback);
    }
    public static void showVideo(int successCallback,int failCallback){
        if(sInstance.mAdsClient != null){
            // Handles are stored before show so the close listener can find them when the ad ends.
            sInstance.mLuaAdsSuccessCallback = successCallback;
            sInstance.mLuaAdsFailCallback = failCallback;
            sInstance.mAdsClient.show();
        }
        else{
            sInstance.adPlayFail();
        }
    }
    private void adPlaySuccess(){
        if(mLuaAdsSuccessCallback != -1){
            Cocos2dxLuaJavaBridge
                    .callLuaFunctionWithString(
                            mLuaAdsSuccessCallback,
                            "success"
                    );
            // Both handles are released because only one of the pair is ever called for a given
            // showing.
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsSuccessCallback);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsFailCallback);
        }
    }
    private void adPlayFail(){
        if(mLuaAdsFailCallback != -1){
            Cocos2dxLuaJavaBridge
                    .callLuaFunctionWithString(
                            mLuaAdsFailCallback,
                            "Has some problem. Please try again! "
                    );
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsSuccessCallback);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsFailCallback);
        }
    }

    /**
     * Forwards the host activity's resume and pause to the ad client.
     */
    public void onResume(){
        mAdsClient.onResume();
    }
    public void onPause(){
        mAdsClient.onPause();
    }
}
