/*
 * Plays Google and Facebook sign-in: thirdPartLogin starts a login screen for a result, and the
 * test answers it. On success the game gets the GameJ2C line "thirdPartyLoginResultHandler
 * <platform> <name> <id>". A second login while still signed in reaches the game again without a
 * new screen, and logging out brings the screen back.
 */
package com.game.hytc.skd;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ShadowActivity activity;

    @Before
    public void start() {
        activity = shadowOf(App.start().get());
    }

    /** Plays the login screen that the app started: it ends with this result. */
    private void loginScreenEnds(int requestCode, int resultCode, Intent data) {
        // Takes the next activity started for a result, which must carry the platform's request
        // code: 10000 for Google, 64206 for Facebook.
        ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        activity.receiveResult(screen.intent, resultCode, data);
        App.idle();
    }

    @Test
    public void googleLoginReachesTheGame() {
        AppActivity.thirdPartLogin("googleplay");
        loginScreenEnds(10000, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-1").putExtra(GoogleSignIn.EXTRA_NAME, "Ann"));
        assertEquals("thirdPartyLoginResultHandler googleplay Ann g-1", App.logs("GameJ2C").get(0));

        // Already signed in, so no new screen starts, yet the game gets a second result line.
        AppActivity.thirdPartLogin("googleplay");
        App.idle();
        assertNull(activity.getNextStartedActivityForResult());
        assertEquals(2, App.logs("GameJ2C").size());

        GooglePlayLogin.googleLogout();
        App.idle();
        AppActivity.thirdPartLogin("googleplay");
        assertEquals(10000, activity.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void facebookLoginReachesTheGame() {
        AppActivity.thirdPartLogin("facebook");
        loginScreenEnds(64206, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "f-7").putExtra(LoginManager.EXTRA_NAME, "Bo"));
        assertEquals("thirdPartyLoginResultHandler facebook Bo f-7", App.logs("GameJ2C").get(0));
        assertEquals("name:Bo|uid=f-7", ShadowToast.getTextOfLatestToast());

        AppActivity.thirdPartLogin("facebook");
        App.idle();
        assertNull(activity.getNextStartedActivityForResult());
        assertEquals(2, App.logs("GameJ2C").size());

        FacebookUtil.luaCallFBLogOut();
        AppActivity.thirdPartLogin("facebook");
        // With the Graph request unreachable the name is not fetched, so the line carries an empty
        // name between two spaces. The finally block restores the flag for other tests.
        GraphRequest.reachable = false;
        try {
            loginScreenEnds(64206, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "f-8"));
        } finally {
            GraphRequest.reachable = true;
        }
        assertEquals("thirdPartyLoginResultHandler facebook  f-8", App.logs("GameJ2C").get(2));
    }

    @Test
    public void failedLoginsGiveTheGameNothing() {
        AppActivity.thirdPartLogin("googleplay");
        loginScreenEnds(10000, Activity.RESULT_CANCELED, null);
        // A cancelled Google login shows a toast that starts with the error prefix and sends
        // nothing to the game.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("错误信息为"));

        AppActivity.thirdPartLogin("facebook");
        loginScreenEnds(64206, Activity.RESULT_CANCELED, null);
        // A cancelled Facebook login adds no toast, so the count stays at the one from Google.
        assertEquals(1, ShadowToast.shownToastCount());

        AppActivity.thirdPartLogin("facebook");
        loginScreenEnds(64206, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "network down"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("network down"));

        // An unknown platform starts no screen and tells the game nothing.
        AppActivity.thirdPartLogin("weibo");
        App.idle();
        assertNull(activity.getNextStartedActivityForResult());
        assertTrue(App.logs("GameJ2C").isEmpty());
    }
}
