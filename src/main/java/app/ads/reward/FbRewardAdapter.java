/*
 * Rewarded-video adapter for the Audience Network SDK, kept as a lazily created singleton. Loads
 * go through loadOrRetry in the base class, which posts FbLoadTask, and the SDK then calls back
 * here. These callbacks keep loaded, rewarded and failCount current. A finished load resets
 * failCount, an error raises it and retries, and closing the ad reports the result to the listener
 * and starts the next load, so another ad is requested after each close.
 */
package app.ads.reward;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;

public class FbRewardAdapter extends RewardAdapter implements S2SRewardedVideoAdListener {
    public static FbRewardAdapter instance;
    public RewardedVideoAd fbAd = null;

    /**
     * The static activity must already be set, as getInstance does, because initialization and the
     * first load both read it rather than the parameter.
     */
    public FbRewardAdapter(Activity activity, String placementId) {
        this.placementId = placementId;
        AudienceNetworkAds.initialize(RewardAdapter.activity);
        loadOrRetry();
    }
    @Override
    public void loadAd(){
        activity.runOnUiThread(new FbLoadTask(this));
    }
    @Override
    public void show() {
        // Only a loaded ad is shown. Otherwise the listener gets -1 at once, so the caller is not
        // left waiting.
        if (fbAd!=null && fbAd.isAdLoaded()) {
            fbAd.show();
        } else {
            if (listener != null) listener.onClosed(-1);
        }
    }
    /**
     * The shared activity is updated on every call, but the placement id only takes effect on the
     * call that creates the instance.
     */
    public static FbRewardAdapter getInstance(Activity activity, String placementId) {
        FbRewardAdapter.activity = activity;
        if(instance==null){instance =  new FbRewardAdapter(activity, placementId);}
        return instance;

    }
    @Override
    public void onAdLoaded(Ad ad) {
        loaded = true;
        failCount = 0;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // An impression means the loaded ad has been used, so it no longer counts as ready.
        loaded = false;
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewarded = true;
    }

    @Override
    public void onRewardedVideoClosed() {
        // The close code is 0 when the video completed and earned its reward, and -2 when it was
        // closed early. Clearing rewarded afterwards lets the next showing start fresh.
        if(listener!=null){ listener.onClosed(rewarded? 0:-2); }
        rewarded = false;
        loadOrRetry();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The failure is counted before retrying so that loadOrRetry can switch from immediate
        // reloads to the timed retry. That switch happens once the third consecutive error makes
        // failCount 3.
        failCount++;
        loadOrRetry();
    }

    @Override
    public void onRewardServerSuccess() {

    }

    @Override
    public void onRewardServerFailed() {

    }

}
