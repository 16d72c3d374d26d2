// Stand-in for the Facebook SDK (com.facebook): sign-in and share answer through activity results; events are logged.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
