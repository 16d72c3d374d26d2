// Stand-in for the Facebook SDK (com.facebook): sign-in and share answer through activity results; events are logged.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Starts the share screen for a result: RESULT_OK shares, RESULT_CANCELED cancels, anything else
 * is an error.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only link content can be shown in this stub; the SDK also accepts other content types where
     * supported.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("share failed: " + resultCode));
            }
        });
    }

    public void show(ShareLinkContent content) {
        Log.i(FacebookSdk.TAG, "share " + content.getContentUrl() + " " + content.getShareHashtag().getHashtag());
        // Starts a plain intent action, whereas the SDK opens the Facebook app or a web dialog.
        activity.startActivityForResult(new Intent("com.facebook.SHARE")
                .putExtra("link", content.getContentUrl().toString())
                .putExtra("hashtag", content.getShareHashtag().getHashtag()), REQUEST_CODE);
    }
}
