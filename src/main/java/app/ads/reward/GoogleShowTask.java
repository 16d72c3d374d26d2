/*
 * UI-thread task that shows the static Google ad when it is loaded. Otherwise it reports -1 to the
 * listener right away, so a show request always gets an answer.
 */
package app.ads.reward;

public class GoogleShowTask implements Runnable {
    public final GoogleRewardAdapter adapter;
    public GoogleShowTask(GoogleRewardAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void run() {
        if (GoogleRewardAdapter.googleAd != null && GoogleRewardAdapter.googleAd.isLoaded()) {
            GoogleRewardAdapter.googleAd.show();
        } else {
            if (adapter.listener != null) adapter.listener.onClosed(-1);
        }
    }
}
