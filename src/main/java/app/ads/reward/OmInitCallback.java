/*
 * Callback for OpenMediation SDK initialization. Both outcomes are ignored, and the constructor's
 * task argument is not kept.
 */
package app.ads.reward;

import com.openmediation.sdk.InitCallback;

public class OmInitCallback implements InitCallback {
    public OmInitCallback(OmInitTask t){}
    @Override
    public void onSuccess() {
    }
    @Override
    public void onError(com.openmediation.sdk.utils.error.Error error) {
    }
}
