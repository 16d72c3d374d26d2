// Stand-in for the Facebook SDK (com.facebook): sign-in and share answer through activity results; events are logged.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
