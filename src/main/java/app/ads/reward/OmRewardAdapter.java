/*
 * Rewarded-video adapter for OpenMediation, where the SDK preloads ads itself. This adapter does
 * not override loadAd, and nothing here calls loadOrRetry. It forwards pause and resume to the SDK
 * and posts show requests to the UI thread.
 */
package app.ads.reward;

import android.app.Activity;

import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.video.RewardedVideoAd;

public class OmRewardAdapter extends RewardAdapter{
    public static OmRewardAdapter instance;

    /**
     * Only the app key is stored here. The SDK work runs later in OmInitTask, which needs
     * RewardAdapter.activity to be set already.
     */
    public OmRewardAdapter(Activity activity, String appKey, String placementId){
        this.appKey = appKey;
        RewardAdapter.activity.runOnUiThread(new OmInitTask(this));
    }
    @Override
    public void onPause() {
        OmAds.onPause(activity);
    }

    @Override
    public void onResume() {
        OmAds.onResume(activity);
    }

    @Override
    public void show() {
        activity.runOnUiThread(new OmShowTask(this));
    }

    /**
     * OmInitTask calls this after init, and the listener is set on the SDK's static rewarded-video
     * API.
     */
    public void registerListener(){
        RewardedVideoAd.setAdListener(new OmRewardListener(this));
    }

}
