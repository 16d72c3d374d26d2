/*
 * Relays SDK rewarded-video events to the adapter, reached through the init task. It keeps the
 * adapter's loaded, rewarded and failCount fields in step with the ad's life cycle.
 */
package app.ads.reward;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class GoogleRewardListener implements RewardedVideoAdListener{
    public final GoogleInitTask initTask;
    public GoogleRewardListener(GoogleInitTask initTask){
        this.initTask = initTask;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // A successful load clears failCount, so counting of consecutive errors starts again from
        // zero.
        initTask.adapter.loaded = true;
        initTask.adapter.failCount = 0;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Once the ad is opened it is used up, so it no longer counts as ready.
        initTask.adapter.loaded = false;
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reports 0 if onRewarded fired during this showing and -2 otherwise. It then clears the
        // flag and requests the next ad.
        if(initTask.adapter.listener!=null){ initTask.adapter.listener.onClosed(initTask.adapter.rewarded? 0:-2); }
        initTask.adapter.rewarded = false;
        initTask.adapter.loadOrRetry();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        initTask.adapter.rewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The raised count decides in loadOrRetry whether the next attempt runs immediately or
        // waits for the timer.
        initTask.adapter.failCount++;
        initTask.adapter.loadOrRetry();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
