package com.game.hytc.skd;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the device does, from its manifest, and reads what the stand-ins logged. */
final class App {

    private App() {
    }

    /** Launches the manifest's launcher activity, created, started and resumed, in a new process. */
    static ActivityController<AppActivity> start() {
        GoogleInAppBillingManager.instance = null;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        assertEquals(AppActivity.class.getName(), name);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, main).setup();
        idle();
        return controller;
    }

    /** Runs what is due on the main looper, which also stands in for the engine's GL thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits up to ten seconds, for the timers the app starts, until the tag logs this message. */
    static void await(String tag, String message) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (logs(tag).contains(message)) {
                return;
            }
            Thread.sleep(50);
        }
        fail(tag + " never logged " + message + ": " + logs(tag));
    }
}
