/* Stand-in for the Facebook SDK's AccessToken (com.facebook): the token of the user now logged in. */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String userId;

    /**
     * Made from a user id alone here; the SDK's token also needs the token string and app id.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
