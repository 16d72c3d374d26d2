/*
 * Runs on the UI thread to initialize Google Mobile Ads, fetch the shared rewarded-video instance,
 * attach a listener wired back to the adapter, and start the first load.
 */
package app.ads.reward;

import com.google.android.gms.ads.MobileAds;

public class GoogleInitTask implements Runnable {
    public final GoogleRewardAdapter adapter;
    public GoogleInitTask(GoogleRewardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void run() {
        MobileAds.initialize(RewardAdapter.activity, adapter.appId);
        // googleAd is static, so the adapter's loadAd does nothing until this line has run.
        GoogleRewardAdapter.googleAd = MobileAds.getRewardedVideoAdInstance(RewardAdapter.activity);
        GoogleRewardAdapter.googleAd.setRewardedVideoAdListener(new GoogleRewardListener(this));
        // Loading comes last, after the listener is attached, so load results reach the adapter.
        adapter.loadOrRetry();
    }
}
