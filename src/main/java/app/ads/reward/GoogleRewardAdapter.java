/*
 * Rewarded-video adapter for Google Mobile Ads whose SDK setup is deferred to GoogleInitTask on
 * the UI thread. Loads and shows use the static googleAd that task creates, and
 * GoogleRewardListener updates this adapter's state.
 */
package app.ads.reward;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class GoogleRewardAdapter extends RewardAdapter {

    public static RewardedVideoAd googleAd;
    public static GoogleRewardAdapter instance;

    @Override
    public void loadAd() {
        // This is skipped while googleAd is still null, before the init task has run.
        if (googleAd != null) googleAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    /**
     * RewardAdapter.activity must be set beforehand, because the activity parameter is not read.
     */
    public GoogleRewardAdapter(Activity activity, String appId, String adUnitId){
        this.appId = appId;
        this.adUnitId = adUnitId;
        RewardAdapter.activity.runOnUiThread(new GoogleInitTask(this));
    }

    @Override
    public void show() {
        activity.runOnUiThread(new GoogleShowTask(this));
    }

}
