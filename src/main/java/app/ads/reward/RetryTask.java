/*
 * Timer task that fires on RewardAdapter's timer thread. It only hands the work to the UI thread
 * through retryOnUiThread.
 */
package app.ads.reward;

import java.util.TimerTask;

public class RetryTask extends TimerTask {
    public final RewardAdapter adapter;
    public RetryTask(RewardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void run() {
        adapter.retryOnUiThread();
    }
}
