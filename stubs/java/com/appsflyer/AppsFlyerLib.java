// Stand-in for the AppsFlyer SDK (com.appsflyer): logs each call with its values, tag "AppsFlyer".
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The conversion listener is kept nowhere, so its callbacks never fire here, unlike the
     * AppsFlyer SDK.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.i(TAG, "init " + devKey);
        return this;
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId " + id);
    }

    public void start(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + new TreeMap<>(eventValues));
    }
}
