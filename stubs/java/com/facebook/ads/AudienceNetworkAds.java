// Stand-in for Audience Network (com.facebook.ads): a rewarded video that loads and plays at once, with no UI.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i(RewardedVideoAd.TAG, "initialize " + context.getPackageName());
    }
}
