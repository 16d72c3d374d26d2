// Stand-in for Audience Network (com.facebook.ads): a rewarded video that loads and plays at once, with no UI.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    static final String TAG = "AudienceNetwork";
    private final String placementId;
    private S2SRewardedVideoAdListener listener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    /** Fills a non-empty placement; an empty one has no fill. */
    public void loadAd(RewardedVideoLoadAdConfig config) {
        Log.i(TAG, "loadAd " + placementId);
        listener = config.listener;
        if (placementId.isEmpty()) {
            listener.onError(this, new AdError(1001, "No fill"));
        } else {
            loaded = true;
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Plays the loaded video to its end. */
    public boolean show() {
        if (!loaded) return false;
        Log.i(TAG, "show " + placementId);
        loaded = false;
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    public class RewardedVideoAdLoadConfigBuilder {
        private S2SRewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(S2SRewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        /** Nothing is cached here, so there is no cache failure to fail on. */
        public RewardedVideoAdLoadConfigBuilder withFailOnCacheFailureEnabled(boolean failOnCacheFailure) {
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        final S2SRewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(S2SRewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
