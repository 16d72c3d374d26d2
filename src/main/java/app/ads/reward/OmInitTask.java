/*
 * Initializes OpenMediation on the UI thread with the adapter's app key and rewarded-video
 * preloading, then registers the adapter's listener. Loading is left to the SDK, whose
 * availability callbacks set loaded.
 */
package app.ads.reward;

import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;

public class OmInitTask implements Runnable {
    public final OmRewardAdapter adapter;
    public OmInitTask(OmRewardAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        InitConfiguration cfg = new InitConfiguration.Builder().appKey(adapter.appKey).preloadAdTypes(OmAds.AD_TYPE.REWARDED_VIDEO).build();
        OmAds.init(RewardAdapter.activity, cfg ,new OmInitCallback(this));
        adapter.registerListener();
    }
}
