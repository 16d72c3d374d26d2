// Stand-in for Audience Network (com.facebook.ads): a rewarded video that loads and plays at once, with no UI.
package com.facebook.ads;

public interface Ad {
}
