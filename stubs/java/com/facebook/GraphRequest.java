/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook). There is no Graph server here: the
 * "me" request answers from the profile of the user that the login made current, and only for that
 * user's token; its callback runs on the main looper, as the SDK's does. The seam: {@link #reachable}
 * false plays a Graph server that cannot be reached, and the request then answers no object.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private static final String TAG = "GraphRequest";
    public static boolean reachable = true;
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        Log.i(TAG, "me request for " + accessToken.getUserId());
        new Handler(Looper.getMainLooper()).post(() -> {
            Profile profile = Profile.getCurrentProfile();
            JSONObject me = null;
            if (reachable && profile != null && profile.getId().equals(accessToken.getUserId())
                    && accessToken == AccessToken.getCurrentAccessToken()) {
                try {
                    me = new JSONObject().put("id", profile.getId()).put("name", profile.getName());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            // A failed request still gets an empty GraphResponse here; the SDK's response reports
            // the failure through getError().
            callback.onCompleted(me, new GraphResponse());
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
