// Stand-in for Audience Network (com.facebook.ads): a rewarded video that loads and plays at once, with no UI.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onError(Ad ad, AdError adError);

    void onRewardServerSuccess();

    void onRewardServerFailed();
}
