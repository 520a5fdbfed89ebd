/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads). There is no ad server: an initialization starts
 * with nothing loaded; after it a load fills the placement unless the seam failNextLoad says the
 * network has no ad; a show plays the loaded ad to completion and fails when none is loaded.
 * Listeners run on the main looper, in the order the SDK gives them.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    private static final String TAG = "UnityAds";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;
    private static boolean noFill;

    private UnityAds() {
    }

    /** The network has no ad for the next load. */
    public static synchronized void failNextLoad() {
        noFill = true;
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        Log.i(TAG, "initialize " + gameId + (testMode ? " in test mode" : ""));
        main.post(() -> {
            synchronized (UnityAds.class) {
                initialized = true;
                loaded.clear();
            }
            listener.onInitializationComplete();
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        Log.i(TAG, "load " + placementId);
        main.post(() -> {
            UnityAdsLoadError error = null;
            synchronized (UnityAds.class) {
                if (!initialized) {
                    error = UnityAdsLoadError.INITIALIZE_FAILED;
                } else if (noFill) {
                    noFill = false;
                    error = UnityAdsLoadError.NO_FILL;
                } else {
                    loaded.add(placementId);
                }
            }
            if (error == null) {
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, error, "no ad loaded: " + error);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        Log.i(TAG, "show " + placementId);
        main.post(() -> {
            boolean ready;
            synchronized (UnityAds.class) {
                ready = loaded.remove(placementId);
            }
            if (!ready) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "no ad loaded for " + placementId);
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            // Always COMPLETED and never a click here; the SDK can also report SKIPPED.
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    /**
     * Without values here; the SDK defines INTERNAL_ERROR, INVALID_ARGUMENT and
     * AD_BLOCKER_DETECTED.
     */
    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED, NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }
}
