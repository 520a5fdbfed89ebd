/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook.login). The login screen is started for
 * its result; the seam: that result, RESULT_OK with EXTRA_USER_ID and EXTRA_NAME of the user who
 * logged in, or with EXTRA_ERROR, or RESULT_CANCELED. A login makes the user's token and profile
 * current; logOut clears them.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String EXTRA_USER_ID = "facebookLogin.userId";
    public static final String EXTRA_NAME = "facebookLogin.name";
    public static final String EXTRA_ERROR = "facebookLogin.error";
    static final int LOGIN_REQUEST_CODE = 64206;
    private static final String TAG = "LoginManager";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        Log.i(TAG, "login callback registered");
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                Log.i(TAG, "login cancelled");
                callback.onCancel();
            } else if (data == null || data.getStringExtra(EXTRA_USER_ID) == null) {
                String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                Log.i(TAG, "login failed: " + error);
                callback.onError(new FacebookException(error));
            } else {
                String userId = data.getStringExtra(EXTRA_USER_ID);
                AccessToken token = new AccessToken(userId);
                AccessToken.setCurrentAccessToken(token);
                // The profile is current at once here; the Facebook SDK fetches it after the token
                // changes, so it may still be null.
                Profile.setCurrentProfile(new Profile(userId, data.getStringExtra(EXTRA_NAME)));
                Log.i(TAG, "logged in " + userId);
                callback.onSuccess(new LoginResult(token));
            }
            return true;
        });
    }

    /**
     * Permissions go unchecked here; the SDK throws FacebookException for publish permissions.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i(TAG, "login screen opened for " + permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        Log.i(TAG, "logged out");
    }
}
