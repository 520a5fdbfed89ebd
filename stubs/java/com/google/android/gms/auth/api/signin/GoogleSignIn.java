/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin). The account that signed in is
 * kept until sign-out. The seam: the sign-in screen's result carries EXTRA_ID and EXTRA_NAME of the
 * account the user chose; a result without them is a cancelled sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String EXTRA_ID = "googleSignInAccount.id";
    public static final String EXTRA_NAME = "googleSignInAccount.name";
    static final String TAG = "GoogleSignIn";
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_CANCELLED = 12501;
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        Log.i(TAG, "client for " + options.serverClientId + " with " + options.scopes);
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept only in memory here, so a new process starts signed out; the SDK stores the last
        // account on the device.
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            Log.i(TAG, "sign-in cancelled");
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME));
        Log.i(TAG, "signed in " + lastAccount.getId());
        return new Task<>(lastAccount, null);
    }
}
