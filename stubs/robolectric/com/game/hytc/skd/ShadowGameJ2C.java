/*
 * Stand-in for the game's native library (cocos2dcpp): a Robolectric shadow of GameJ2C that receives
 * each native call and logs it under the tag GameJ2C. GameJ2C itself is left as it is.
 */
package com.game.hytc.skd;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameJ2C.class)
public class ShadowGameJ2C {
    static final String TAG = "GameJ2C";

    @Implementation
    protected static void inserPLog(String packet, int payType) {
        Log.i(TAG, "inserPLog " + packet + " " + payType);
    }

    @Implementation
    protected static void closePayUI(int gamePayIdx) {
        Log.i(TAG, "closePayUI " + gamePayIdx);
    }

    @Implementation
    protected static void openPayWithUrl() {
        Log.i(TAG, "openPayWithUrl");
    }

    @Implementation
    protected static void thirdPartyLoginResultHandler(String type, String name, String uid) {
        Log.i(TAG, "thirdPartyLoginResultHandler " + type + " " + name + " " + uid);
    }

    @Implementation
    protected static void uploadData() {
        Log.i(TAG, "uploadData");
    }

    @Implementation
    protected static void videoAdReward() {
        Log.i(TAG, "videoAdReward");
    }
}
