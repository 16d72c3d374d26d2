package app.ads.reward;

import com.facebook.ads.RewardedVideoAd;

public class FbLoadTask implements Runnable{
    public final FbRewardAdapter adapter;
    public FbLoadTask(FbRewardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // Each load destroys the previous ad and builds a fresh one for the placement.
        if (FbRewardAdapter.getFbAd(adapter) != null) {
            FbRewardAdapter.getFbAd(adapter).destroy();
            FbRewardAdapter.setFbAd(adapter, null);
        }
        FbRewardAdapter.setFbAd(adapter, new RewardedVideoAd(RewardAdapter.activity, adapter.placementId));
        // The adapter itself receives callbacks; failing on cache failure makes such cases arrive
        // as onError.
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = FbRewardAdapter.getFbAd(adapter).buildLoadAdConfig().withAdListener(adapter).withFailOnCacheFailureEnabled(true).build();
        FbRewardAdapter.getFbAd(adapter).loadAd(loadAdConfig);
    }
}
