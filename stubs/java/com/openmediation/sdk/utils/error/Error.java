// Stand-in for OpenMediation (com.openmediation.sdk): a preloaded rewarded video that plays at once, with no UI.
package com.openmediation.sdk.utils.error;

public class Error {
    public final int code;
    public final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
