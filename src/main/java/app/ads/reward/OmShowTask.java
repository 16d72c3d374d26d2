/*
 * UI-thread task that shows an OpenMediation rewarded video under a fixed scene name when one is
 * ready. Otherwise it sends -1 to the listener immediately.
 */
package app.ads.reward;

import com.openmediation.sdk.video.RewardedVideoAd;

public class OmShowTask implements Runnable{
    public final OmRewardAdapter adapter;
    public OmShowTask(OmRewardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void run() {
        if(RewardedVideoAd.isReady()){
            RewardedVideoAd.showAd("scene");
        }
        else{
            if(adapter.listener!=null){adapter.listener.onClosed(-1);}
        }

    }
}
