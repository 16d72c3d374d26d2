/*
 * Base for the rewarded-video adapters, holding the state their callbacks update and a shared
 * retry rule. While failCount is at most 2, loadOrRetry loads at once. Otherwise the timer waits
 * eight seconds, then resets the count on the UI thread and loads again. For example, a third
 * consecutive error makes failCount 3, so the next attempt waits.
 */
package app.ads.reward;

import android.app.Activity;

import com.up.ads.UpAdsListener;

import java.util.Timer;

public abstract class RewardAdapter {
    /**
     * Every adapter shares this field. It must be set before any adapter is built, since their
     * constructors and tasks use it.
     */
    public static Activity activity;
    public boolean loaded = false;
    public int failCount = 0;
    public UpAdsListener listener;
    public boolean rewarded = false;
    public String placementId = "";
    public String appId = "";
    public String adUnitId = "";
    public String appKey = "";
    /**
     * A daemon timer, so pending retries do not keep the process alive. All adapters share its
     * single thread.
     */
    private static final Timer retryTimer = new Timer(true);
    abstract public void show();
    /**
     * Empty by default, so an adapter that does not override it never loads through loadOrRetry.
     */
    public void loadAd(){}
    public void loadOrRetry(){
        if(failCount<=2)loadAd();
        else{
            retryTimer.schedule(new RetryTask(this), 8000); //retry after eight seconds
        }
    }
    public void retryOnUiThread(){
        activity.runOnUiThread(new ResetLoadTask(this));
    }
    public void onResume(){}
    public void onPause(){}
}
