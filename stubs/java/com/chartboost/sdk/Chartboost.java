/*
 * Stand-in for the Chartboost ad SDK (com.chartboost.sdk): keeps the consents and starts the session
 * that rewarded ads need. Callbacks run on the main looper. See ads.Rewarded.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.privacy.model.DataUseConsent;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    private static boolean started;

    private Chartboost() {
    }

    /**
     * Only logs here; the SDK keeps the consent for its ads.
     */
    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        Log.i(TAG, "consent " + consent);
    }

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        Log.i(TAG, "start " + appId + " signed " + appSignature);
        new Handler(Looper.getMainLooper()).post(() -> {
            started = true;
            callback.onStartCompleted(null);
        });
    }

    public static boolean isSdkStarted() {
        return started;
    }
}
