package app.ads.reward;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class GoogleRewardListener implements RewardedVideoAdListener{
    public final GoogleInitTask adapter;
    public GoogleRewardListener(GoogleInitTask adapter){
        this.adapter = adapter;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        adapter.adapter.loaded = true;
        adapter.adapter.failCount = 0;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Opening consumes the ad, so it no longer counts as loaded.
        adapter.adapter.loaded = false;
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reports 0 if a reward arrived before close, -2 otherwise; the flag is then cleared for
        // the next ad.
        if(adapter.adapter.listener!=null){ adapter.adapter.listener.onClosed(adapter.adapter.rewarded? 0:-2); }
        adapter.adapter.rewarded = false;
        // Starts loading the next ad after each close.
        adapter.adapter.loadOrRetry();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        adapter.adapter.rewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Counts consecutive failures; the third in a row makes loadOrRetry wait before loading.
        adapter.adapter.failCount++;
        adapter.adapter.loadOrRetry();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
