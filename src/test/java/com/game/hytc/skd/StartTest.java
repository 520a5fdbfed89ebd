/*
 * Starts the app once and reads each SDK's log tag to check it was brought up with the app's keys
 * and settings. It also checks that the screen is kept on and that the content view holds the
 * Cocos GL surface.
 */
package com.game.hytc.skd;

import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheAppAndEverySdk() throws Exception {
        AppActivity activity = App.start().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // Adjust's first line shows it started in production at INFO with the app token.
        assertTrue(App.logs("Adjust").get(0).startsWith("started YOUR_ADJUST_APP_TOKEN in production at INFO"));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("google_play", activity.getChannelId());
        assertTrue(App.logs("TalkingDataGA").get(0).startsWith("init YOUR_TALKINGDATA_APP_ID on channel google_play for platform 1"));
        assertTrue(App.logs("GoogleSignIn").contains("client for YOUR_GOOGLE_CLIENT_ID with [https://www.googleapis.com/auth/drive.appdata, email]"));
        assertTrue(App.logs("LoginManager").contains("login callback registered"));
        assertTrue(App.logs("BillingClient").containsAll(java.util.Arrays.asList(
                "connected", "product details asked for 12 products", "owned purchases asked for: 0")));
        assertTrue(App.logs("Vungle").contains("init YOUR_VUNGLE_APP_ID"));
        assertTrue(App.logs("Chartboost").contains("start YOUR_CHARTBOOST_APP_ID signed YOUR_CHARTBOOST_APP_SIGNATURE"));
        assertTrue(App.logs("UnityAds").contains("initialize YOUR_UNITY_GAME_ID"));
        // Adjust's second line shows the Google ad id was read after Adjust started.
        assertTrue(App.logs("Adjust").get(1).startsWith("google ad id "));

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(App.logs("Cocos2dxGLSurfaceView").contains("EGL config 5-6-5-0-16-8"));
    }
}
