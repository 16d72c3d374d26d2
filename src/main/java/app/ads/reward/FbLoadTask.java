/*
 * Runnable that replaces the adapter's rewarded ad object and starts a fresh load. FbRewardAdapter
 * posts it to the UI thread from loadAd, so the shared fbAd field is only swapped on that thread.
 */
package app.ads.reward;

import com.facebook.ads.RewardedVideoAd;

public class FbLoadTask implements Runnable{
    public final FbRewardAdapter adapter;
    public FbLoadTask(FbRewardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // Each load creates a new ad object, so the previous one is destroyed first to release it.
        if (adapter.fbAd != null) {
            adapter.fbAd.destroy();
            adapter.fbAd = null;
        }
        adapter.fbAd = new RewardedVideoAd(RewardAdapter.activity, adapter.placementId);
        // The adapter itself receives the load, error, reward and close callbacks. Failing on a
        // cache failure makes that case arrive through onError, which feeds the retry count.
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = adapter.fbAd.buildLoadAdConfig().withAdListener(adapter).withFailOnCacheFailureEnabled(true).build();
        adapter.fbAd.loadAd(loadAdConfig);
    }
}
