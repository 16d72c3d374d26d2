// Stand-in for the Facebook SDK (com.facebook): sign-in and share answer through activity results; events are logged.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts the sign-in screen for a result: RESULT_OK with a "user_id" extra signs that user in,
 * RESULT_CANCELED cancels, anything else is an error.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_USER_ID = "user_id";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode == Activity.RESULT_OK && userId != null) {
                AccessToken.setCurrentAccessToken(new AccessToken(userId));
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("sign-in failed: " + resultCode));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i(FacebookSdk.TAG, "logInWithReadPermissions " + permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
        Log.i(FacebookSdk.TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }
}
