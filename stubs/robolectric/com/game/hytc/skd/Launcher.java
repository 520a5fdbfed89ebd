/*
 * Starts the app under Robolectric as a device would, and nothing more: Robolectric creates the
 * manifest's application (GameApplication); the app is installed as on a device, signed by the
 * certificate of the apk that the build signs, on a device with its own ANDROID_ID; the launcher
 * activity is looked up in the manifest, created, started and resumed; then what the app and the stand-ins logged is printed. It never
 * destroys the activity, whose onDestroy ends the process. Run: mvn -q test -Dtest=Launcher
 */
package com.game.hytc.skd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** This device's ANDROID_ID: 16 hex digits, made once. */
    private static final String ANDROID_ID = String.format("%016x", new SecureRandom().nextLong());

    @Test
    public void start() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        install();
        Intent main = launcherIntent();
        String name = main.getComponent().getClassName();
        System.out.println("Launching " + name + " of " + RuntimeEnvironment.getApplication().getClass().getName());
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs the app as a device does: its signatures are those of the apk, and the device has its ANDROID_ID. */
    static void install() throws Exception {
        Properties config = new Properties();
        try (InputStream in = Launcher.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Certificate[] certificates;
        try (JarFile apk = new JarFile(config.getProperty("android_resource_apk"))) {
            JarEntry manifest = apk.getJarEntry("AndroidManifest.xml");
            try (InputStream in = apk.getInputStream(manifest)) {
                in.readAllBytes();
            }
            certificates = manifest.getCertificates();
        }
        Signature[] signatures = new Signature[certificates.length];
        for (int i = 0; i < certificates.length; i++) {
            signatures[i] = new Signature(certificates[i].getEncoded());
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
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
