// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a rewarded video that loads and plays at once, with no UI.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
