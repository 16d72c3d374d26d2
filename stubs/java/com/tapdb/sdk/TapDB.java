// Stand-in for the TapDB SDK (com.tapdb.sdk): logs each call with its values, tag "TapDB".
package com.tapdb.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Each method here only writes a log line, whereas the SDK sends these events to the TapDB
 * service.
 */
public class TapDB {
    private static final String TAG = "TapDB";

    public static void init(Context context, String appId, String channel, String gameVersion) {
        Log.i(TAG, "init " + appId + " " + channel + " " + gameVersion);
    }

    public static void setUser(String userId) {
        Log.i(TAG, "setUser " + userId);
    }

    public static void setName(String name) {
        Log.i(TAG, "setName " + name);
    }

    public static void setLevel(int level) {
        Log.i(TAG, "setLevel " + level);
    }

    public static void setServer(String server) {
        Log.i(TAG, "setServer " + server);
    }

    /** amount in cents */
    public static void onCharge(String orderId, String product, long amount, String currencyType, String payment) {
        Log.i(TAG, "onCharge " + orderId + " " + product + " " + amount + " " + currencyType + " " + payment);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }
}
