/*
 * Starts the app under Robolectric as a device would, and nothing more: Robolectric creates the
 * manifest's application (GameApplication); the launcher activity is looked up in the manifest,
 * created, started and resumed; then what the app and the stand-ins logged is printed. It never
 * destroys the activity, whose onDestroy ends the process. Run: mvn -q test -Dtest=Launcher
 */
package com.game.hytc.skd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Intent main = launcherIntent();
        String name = main.getComponent().getClassName();
        System.out.println("Launching " + name + " of " + RuntimeEnvironment.getApplication().getClass().getName());
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that starts the launcher activity that the manifest names, as the home screen sends it. */
    static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo;
        return main.setClassName(info.packageName, info.name);
    }
}
