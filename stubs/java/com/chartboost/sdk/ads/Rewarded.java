/*
 * Stand-in for the Chartboost SDK's rewarded ad (com.chartboost.sdk.ads). There is no ad server: a
 * cache fills the ad once the session has started, unless the seam failNextCache says the network
 * has no ad; a show plays the cached ad to its reward. Callbacks run on the main looper, in the
 * order the SDK gives them.
 */
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Rewarded {
    private static final String TAG = "Chartboost";
    private static boolean noFill;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String location;
    private final RewardedCallback callback;
    private volatile boolean cached;

    /** The mediation argument is not used here. */
    public Rewarded(String location, RewardedCallback callback, Object mediation) {
        this.location = location;
        this.callback = callback;
    }

    /** The network has no ad for the next cache. */
    public static synchronized void failNextCache() {
        noFill = true;
    }

    public void cache() {
        Log.i(TAG, "cache " + location);
        main.post(() -> {
            synchronized (Rewarded.class) {
                cached = Chartboost.isSdkStarted() && !noFill;
                noFill = noFill && !Chartboost.isSdkStarted();
            }
            callback.onAdLoaded(new CacheEvent(), cached ? null : new CacheError());
        });
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * Shows no ad view; only the callbacks run, in one burst.
     */
    public void show() {
        Log.i(TAG, "show " + location);
        main.post(() -> {
            ShowEvent event = new ShowEvent();
            callback.onAdRequestedToShow(event);
            if (!cached) {
                callback.onAdShown(event, new ShowError());
                return;
            }
            cached = false;
            callback.onAdShown(event, null);
            callback.onImpressionRecorded(new ImpressionEvent());
            callback.onRewardEarned(new RewardEvent());
            callback.onAdDismiss(new DismissEvent());
        });
    }
}
