/*
 * Clears the failure count and loads again. It runs on the UI thread after the retry delay, so
 * this attempt goes straight to loadAd.
 */
package app.ads.reward;

public class ResetLoadTask implements Runnable {
    public final RewardAdapter adapter;
    public ResetLoadTask(RewardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void run() {
        adapter.failCount = 0;
        adapter.loadOrRetry();
    }
}
