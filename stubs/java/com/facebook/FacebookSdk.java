// Stand-in for the Facebook SDK (com.facebook): sign-in and share answer through activity results; events are logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static final String TAG = "Facebook";

    public static void sdkInitialize(Context applicationContext) {
        Log.i(TAG, "sdkInitialize " + applicationContext.getPackageName());
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        Log.i(TAG, "setAutoLogAppEventsEnabled " + flag);
    }
}
