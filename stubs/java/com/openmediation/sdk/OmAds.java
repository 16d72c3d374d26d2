// Stand-in for OpenMediation (com.openmediation.sdk): a preloaded rewarded video that plays at once, with no UI.
package com.openmediation.sdk;

import android.app.Activity;
import android.util.Log;

import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.video.RewardedVideoAd;

public class OmAds {
    public enum AD_TYPE { REWARDED_VIDEO }

    /** A non-empty app key succeeds, and then a preloaded rewarded video is available. */
    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        Log.i(RewardedVideoAd.TAG, "init " + configuration.appKey);
        boolean success = !configuration.appKey.isEmpty();
        if (success) {
            callback.onSuccess();
        } else {
            callback.onError(new Error(1, "empty app key"));
        }
        RewardedVideoAd.setAvailable(success && configuration.preloadAdTypes.contains(AD_TYPE.REWARDED_VIDEO));
    }

    public static void onPause(Activity activity) {
        Log.i(RewardedVideoAd.TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(RewardedVideoAd.TAG, "onResume");
    }
}
