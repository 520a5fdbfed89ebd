/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk). Nothing is sent anywhere: it keeps the
 * device id that it makes when started, and logs each session change, event and deep link.
 */
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static String adid;
    private static String googleAdId;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
        // Made locally here; Adjust's SDK gets the adid from its servers and gives null until
        // then.
        adid = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "started " + config.appToken + " in " + config.environment + " at " + config.logLevel + ", adid " + adid);
    }

    public static void onResume() {
        Log.i(TAG, "resumed");
    }

    public static void onPause() {
        Log.i(TAG, "paused");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event " + event);
    }

    public static void appWillOpenUrl(Uri url) {
        Log.i(TAG, "deep link " + url);
    }

    public static String getAdid() {
        return adid;
    }

    /** Reads the device's advertising id, made once here, and gives it on the main looper. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        if (googleAdId == null) {
            googleAdId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "google ad id " + googleAdId);
        new Handler(Looper.getMainLooper()).post(() -> onDeviceIdsRead.onGoogleAdIdRead(googleAdId));
    }
}
