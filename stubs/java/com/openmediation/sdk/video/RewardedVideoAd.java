// Stand-in for OpenMediation (com.openmediation.sdk): a preloaded rewarded video that plays at once, with no UI.
package com.openmediation.sdk.video;

import android.util.Log;

import com.openmediation.sdk.utils.model.Scene;

public class RewardedVideoAd {
    public static final String TAG = "OmAds";
    private static RewardedVideoListener listener;
    private static boolean available = false;

    /** A listener set after the video became available hears of it at once. */
    public static void setAdListener(RewardedVideoListener adListener) {
        listener = adListener;
        if (available) listener.onRewardedVideoAvailabilityChanged(true);
    }

    /** Called by OmAds.init once a rewarded video is preloaded. */
    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
        if (listener != null) listener.onRewardedVideoAvailabilityChanged(isAvailable);
    }

    public static boolean isReady() {
        return available;
    }

    /** Plays the video to its end; the next one is then available. */
    public static void showAd(String sceneName) {
        Log.i(TAG, "showAd " + sceneName);
        if (!available) return;
        Scene scene = new Scene(sceneName);
        listener.onRewardedVideoAdShowed(scene);
        listener.onRewardedVideoAdStarted(scene);
        listener.onRewardedVideoAdRewarded(scene);
        listener.onRewardedVideoAdEnded(scene);
        listener.onRewardedVideoAdClosed(scene);
        setAvailable(true);
    }
}
