/*
 * Starts the AppsFlyer SDK and logs named analytics events to it from static methods. The
 * constructor reads the dev key from a string resource and registers a conversion listener whose
 * handlers are empty, so attribution data arrives but is discarded. It then sets the device
 * machine code as the customer user id and starts tracking. Each tracking method builds a fresh
 * map of event values and sends it with the application context of the stored activity. init must
 * therefore run before any of them, or mActivity is null.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.cq.games.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lua.DeviceInfo;
import org.json.JSONObject;

public class AppsFlyerHelper {
    private static AppsFlyerHelper sInstance;
    private static final String AF_DEV_KEY = "@string/af_key";

    /**
     * Static and set by the constructor; every static tracking method takes its context from it.
     */
    private static Activity mActivity;

    /**
     * Each call builds a new helper and runs the SDK setup again.
     */
    public static AppsFlyerHelper init(Activity activity){
        sInstance = new AppsFlyerHelper(activity);
        return sInstance;
    }
    public AppsFlyerHelper(Activity activity){
        mActivity = activity;

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        AppsFlyerLib.getInstance().init(activity.getString(R.string.af_key), conversionListener, mActivity.getApplicationContext());
        // The customer user id is set before start, so the started session already carries it.
        AppsFlyerLib.getInstance().setCustomerUserId(DeviceInfo.getMachineCode());
        AppsFlyerLib.getInstance().start(mActivity.getApplication());
    }
    public static void addAppsFlyerEvent(String eventsParameters, String eventsData) {
        HashMap<String, Object> map = new HashMap<>();
        // Logs an event named by the first argument with an empty value map.
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventsParameters, map);
    }

    public static void trackLevel(int level){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The int level is boxed to an Integer, so af_level is sent as a number, not text.
        eventValue.put("af_level", level);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "af_level_achieved", eventValue);
    }
    public static void trackPurchase(String productId, float price, String currency){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Price is boxed as a Float, and the currency code is passed through as given.
        eventValue.put("af_revenue", price);
        eventValue.put("af_content_type", "inapp");
        eventValue.put("af_content_id", productId);
        eventValue.put("af_currency",currency);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "af_purchase", eventValue);
    }
    public static void trackLogin(String server){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("ServerId", server);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "af_login", eventValue);
    }
    public static void trackTutorialCompletion() {
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "af_tutorial_completion", eventValue);
    }
    public static void trackGetHero(){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The star count is fixed at 6 whatever hero was obtained.
        eventValue.put("star", 6);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "Get_Hero", eventValue);
    }
    public static void trackAddGuild(){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // num is always 1, one join per call.
        eventValue.put("num", 1);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "Add_Guild", eventValue);
    }
    public static void trackCreateGuild(){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("num", 1);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "Create_Guild", eventValue);
    }
    public static void trackPurchaseCancel(String productId,float price){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", price);
        eventValue.put("af_content_id", productId);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "Purchase_Cancel", eventValue);
    }
    public static void trackInitiatedCheckout(String productId ,float price){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", price);
        eventValue.put("af_content_type", "inapp");
        eventValue.put("af_content_id", productId);
        // Unlike trackPurchase, the currency is fixed to USD regardless of the caller.
        eventValue.put("af_currency", "USD");
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "af_initiated_checkout", eventValue);
    }
    public static void trackCompletedRegistration(String registrationMethod) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The method is stored under the key type, not under an af_ key.
        eventValue.put("type", registrationMethod);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                "af_complete_registration", eventValue);
    }

    public static void trackCustomEvent(String key, String value){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The key is both the event name and its only parameter, so trackCustomEvent("stage", "3")
        // logs event stage with {stage: "3"}.
        eventValue.put(key, value);

        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                key, eventValue);
    }
    public static void trackCustomEventEx(String eventName, String eventValue) {
        try {
            // eventValue must be a JSON object string; anything else throws, is caught below, and
            // no event is logged.
            JSONObject json = new JSONObject(eventValue);
            Iterator<String> it = json.keys();
            Map<String, Object> eventValues = new HashMap<String, Object>();
            while (it.hasNext()) {
                String key = it.next();
                // getString turns non-string values into text, so {"gold":100} sends gold as
                // "100".
                String value = json.getString(key);
                Log.i("yyp apps", key + "  SSSSS  " + value);
                eventValues.put(key, value);
            }

            AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(),
                    eventName, eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
