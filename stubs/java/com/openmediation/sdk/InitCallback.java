// Stand-in for OpenMediation (com.openmediation.sdk): a preloaded rewarded video that plays at once, with no UI.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
