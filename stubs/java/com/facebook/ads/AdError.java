// Stand-in for Audience Network (com.facebook.ads): a rewarded video that loads and plays at once, with no UI.
package com.facebook.ads;

public class AdError {
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
