/*
 * Maps OpenMediation rewarded-video events onto the adapter. Availability changes drive loaded,
 * the reward event sets rewarded, and closing reports the result and resets rewarded, while other
 * events are ignored.
 */
package app.ads.reward;

import com.openmediation.sdk.utils.model.Scene;
import com.openmediation.sdk.video.RewardedVideoListener;

public class OmRewardListener implements RewardedVideoListener{
    public final OmRewardAdapter adapter;
    public OmRewardListener(OmRewardAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // The SDK reports availability both ways, so loaded follows it directly instead of being
        // cleared when the ad opens, as the other adapters do.
        if(available)adapter.loaded = true;
        else{
            adapter.loaded = false;
        }
    }

    @Override
    public void onRewardedVideoAdStarted(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdShowed(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdShowFailed(Scene scene, com.openmediation.sdk.utils.error.Error error) {

    }

    @Override
    public void onRewardedVideoAdClicked(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdEnded(Scene scene) {

    }

    @Override
    public void onRewardedVideoAdRewarded(Scene scene) {
        adapter.rewarded = true;
    }

    @Override
    public void onRewardedVideoAdClosed(Scene scene) {
        // The code is 0 when the reward event arrived before closing and -2 otherwise. No reload
        // starts here, because init asked the SDK to preload rewarded videos.
        if(adapter.listener!=null){ adapter.listener.onClosed(adapter.rewarded? 0:-2); }
        adapter.rewarded = false;
    }
}
