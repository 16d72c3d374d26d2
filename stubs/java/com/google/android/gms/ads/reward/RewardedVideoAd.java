// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a rewarded video that loads and plays at once, with no UI.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public static final String TAG = "MobileAds";
    private static final int ERROR_CODE_NO_FILL = 3;
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Fills a non-empty ad unit; an empty one has no fill. */
    public void loadAd(String adUnitId, AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId);
        if (adUnitId.isEmpty()) {
            listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
        } else {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Plays the loaded video to its end. */
    public void show() {
        if (!loaded) return;
        Log.i(TAG, "show");
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoAdClosed();
    }
}
