/*
 * Checks the device, app, toast, clipboard, store-page and dialog calls that AppActivity offers
 * the game, each on an app started fresh before every test. Calls that post to the main looper are
 * followed by App.idle so their effect can be seen. Work queued for the GL thread, which the main
 * looper also runs, shows nothing in the logs until the looper idles.
 */
package com.game.hytc.skd;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.KeyStore;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceCallsTest {
    private AppActivity activity;

    @Before
    public void start() {
        // Each test gets its activity from a new start, which first clears the billing manager and
        // its ready flag.
        activity = App.start().get();
    }

    @Test
    public void givesTheDeviceAndAppInfo() throws Exception {
        assertEquals(Build.VERSION.RELEASE, AppActivity.getDeviceOSVersion());
        assertEquals(Build.MODEL, AppActivity.getDeviceModel());
        assertEquals(Locale.getDefault().getCountry(), AppActivity.getDeviceCountry());
        assertEquals(Locale.getDefault().getLanguage(), AppActivity.getDeviceLanguage());
        assertEquals("Android", AppActivity.getDeviceOSName());
        // The udid is sixteen lowercase hex digits and the same on every call, while each getUuid
        // call gives a new value.
        assertTrue(AppActivity.getUdid().matches("[0-9a-f]{16}"));
        assertEquals(AppActivity.getUdid(), AppActivity.getUdid());
        assertNotEquals(AppActivity.getUuid(), AppActivity.getUuid());
        assertEquals("com.game.hytc.skd", AppActivity.getAppId());
        assertEquals("Cocos Game", AppActivity.getAppName());
        assertEquals(BuildConfig.VERSION_NAME, AppActivity.getAppVersion());
        assertEquals("google_play", activity.getChannelId());
        assertSame(activity, AppActivity.rtnActivity());
        // The expected signature is the androiddebugkey certificate from the Robolectric debug
        // keystore, opened with the password "android", in Signature's char-string form.
        KeyStore debugKey = KeyStore.getInstance(new File("target/robolectric/debug.keystore"), "android".toCharArray());
        assertEquals(new Signature(debugKey.getCertificate("androiddebugkey").getEncoded()).toCharsString(), activity.getSignature());
    }

    @Test
    public void showsMessagesAsToasts() {
        AppActivity.sendMakeText("Saved");
        App.idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        AppActivity.sendNoSimCard();
        App.idle();
        // The no-SIM text comes from LanguageUtil under the key "sim_card", so the check holds in
        // any language.
        assertEquals(LanguageUtil.getString("sim_card"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesTextToTheClipboard() {
        AppActivity.copyStrToPhone("invite-42");
        App.idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void opensTheStorePage() {
        AppActivity.launchAppDetail();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.game.hytc.skd"), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
        // FLAG_ACTIVITY_NEW_TASK must be set; the masked value is nonzero only then.
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void backKeyAsksBeforeLeavingAndTellsTheGameToUpload() {
        // dispatchKeyEvent returns true, so the back key is consumed and the activity does not
        // finish on its own.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LanguageUtil.getString("exit_game"), shadowOf(dialog).getTitle());
        // Reading ShadowLog directly, without idling, shows the uploadData call is only queued;
        // App.logs then idles the looper and the call appears.
        assertTrue("queued for the GL thread", ShadowLog.getLogsForTag("GameJ2C").isEmpty());
        assertTrue(App.logs("GameJ2C").contains("uploadData"));
        assertEquals(LanguageUtil.getString("cancel"), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertFalse(dialog.isShowing());
        // Cancel dismisses the dialog and leaves the activity running; a second back press shows a
        // new dialog whose positive button finishes it.
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LanguageUtil.getString("confirm"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void piratedCopyDialogEndsTheGame() {
        activity.tsGameIsDB();
        App.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LanguageUtil.getString("tip"), shadowOf(dialog).getTitle());
        assertEquals(LanguageUtil.getString("pirated"), shadowOf(dialog).getMessage());
        assertEquals(LanguageUtil.getString("confirm"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Confirm on the pirated-copy dialog ends the process with status 0, as caught by
        // App.exitStatusOf, and also finishes the activity.
        assertEquals(0, App.exitStatusOf(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            App.idle();
        }));
        assertTrue(activity.isFinishing());
    }
}
