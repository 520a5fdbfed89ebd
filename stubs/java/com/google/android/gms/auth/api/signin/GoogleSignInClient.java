/* Stand-in for Google sign-in's client (com.google.android.gms.auth.api.signin); see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Only the account kept in memory; the SDK also finds a sign-in stored from earlier runs.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        Log.i(GoogleSignIn.TAG, "silent sign-in " + (account == null ? "needs the sign-in screen" : account.getId()));
        return new Task<>(account, account == null ? new ApiException(GoogleSignIn.SIGN_IN_REQUIRED) : null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        Log.i(GoogleSignIn.TAG, "signed out");
        return new Task<>(null, null);
    }
}
