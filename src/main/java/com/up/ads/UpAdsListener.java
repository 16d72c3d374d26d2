package com.up.ads;

public interface UpAdsListener {
    /**
     * 0 after a rewarded close, -2 after a close without reward, -1 when nothing was ready.
     */
    void onClosed(int code);
}
