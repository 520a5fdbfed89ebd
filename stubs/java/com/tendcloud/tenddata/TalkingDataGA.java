/*
 * Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata). Nothing is sent
 * anywhere: it keeps the device id that it makes when started, and logs each session change.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class TalkingDataGA {
    public static int sPlatformType;
    private static final String TAG = "TalkingDataGA";
    private static String deviceId;

    private TalkingDataGA() {
    }

    public static void init(Context context, String appId, String channelId) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "init " + appId + " on channel " + channelId + " for platform " + sPlatformType + ", device " + deviceId);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resumed " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "paused " + activity.getLocalClassName());
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
