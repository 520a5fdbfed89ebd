package com.game.hytc.skd;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the device does, from its manifest, and reads what the stand-ins logged. */
final class App {

    private App() {
    }

    /** Launches the manifest's launcher activity, created, started and resumed, in a new process. */
    static ActivityController<AppActivity> start() {
        ActivityController<AppActivity> controller = launch().visible().topActivityResumed(true);
        // Runs what create and resume posted, such as the store's connection, before the test goes
        // on.
        idle();
        return controller;
    }

    /** Created, started and resumed, but what the start posted, such as the store's connection, is still to run. */
    static ActivityController<AppActivity> launch() {
        // A new process: no billing manager yet, and a store that has not answered; the app installed as on a device.
        GoogleInAppBillingManager.instance = null;
        try {
            // iap_is_ok is private and static, hence reflection; a true left by an earlier test
            // would make the store look ready before it answers.
            Field ready = GoogleInAppBillingManager.class.getDeclaredField("iap_is_ok");
            ready.setAccessible(true);
            ready.set(null, false);
            Launcher.install();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Intent main = Launcher.launcherIntent();
        // Fails if the manifest's launcher is not AppActivity, so tests start the app as a device
        // would.
        assertEquals(AppActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(AppActivity.class, main).create().start().postCreate(null).resume();
    }

    /** Runs what is due on the main looper, which also stands in for the engine's GL thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action, which is to end the process, and gives the status it ends with. */
    static int exitStatusOf(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Every permission passes, but an exit becomes a SecurityException carrying the status, so
        // System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            // Restored in finally so a failing action does not leave exits blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        // Reached only when the action returned without calling exit.
        throw new AssertionError("the process went on");
    }

    static List<String> logs(String tag) {
        // Idles first so that messages posted to the main looper are logged before they are read.
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits up to ten seconds, for the timers the app starts, until the tag logs this message. */
    static void await(String tag, String message) throws InterruptedException {
        await(() -> logs(tag).contains(message), tag + " to log " + message);
    }

    /** Waits up to ten seconds, for the timers the app starts, until the condition holds. */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        // 200 rounds of 50 ms make about ten seconds; the real sleep lets timer threads run, and
        // idle runs what they posted.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("waited in vain for " + what);
    }
}
