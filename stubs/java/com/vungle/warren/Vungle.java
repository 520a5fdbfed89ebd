/*
 * Stand-in for the Vungle ad SDK (com.vungle.warren). There is no ad server: init starts with
 * nothing loaded; a load fills the placement unless the seam failNextLoad says the network has no
 * ad; a play shows the loaded ad to its end. Callbacks run on the main looper, in the order the SDK
 * gives them.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static final String TAG = "Vungle";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;
    private static boolean noFill;

    private Vungle() {
    }

    /** The network has no ad for the next load. */
    public static synchronized void failNextLoad() {
        noFill = true;
    }

    public static void init(String appId, Context context, InitCallback callback) {
        Log.i(TAG, "init " + appId);
        main.post(() -> {
            synchronized (Vungle.class) {
                initialized = true;
                loaded.clear();
            }
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        Log.i(TAG, "load " + placementId);
        main.post(() -> {
            synchronized (Vungle.class) {
                // Loads even before init here; the SDK fails such a load with a not-initialized
                // error.
                if (noFill) {
                    noFill = false;
                    callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                    return;
                }
                loaded.add(placementId);
            }
            callback.onAdLoad(placementId);
        });
    }

    public static synchronized boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        Log.i(TAG, "play " + placementId + " in orientation " + config.adOrientation);
        main.post(() -> {
            synchronized (Vungle.class) {
                if (!loaded.remove(placementId)) {
                    callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY));
                    return;
                }
            }
            callback.creativeId(placementId);
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            // Every play rewards here; the SDK rewards only for rewarded placements.
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }
}
