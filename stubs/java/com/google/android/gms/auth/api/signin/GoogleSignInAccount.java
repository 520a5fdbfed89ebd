/* Stand-in for Google sign-in's account (com.google.android.gms.auth.api.signin). */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;

    GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Null here; the SDK returns any account photo.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
