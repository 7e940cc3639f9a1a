/*
 * Starts the app as a user would, under Robolectric on a 411x731 dp screen. Splash is built,
 * storage is granted and its permission callback is answered. The test then polls until Splash
 * starts its next screen and builds MainActivity from that intent. The visible texts are gathered
 * by walking the view tree, and the decor view is drawn to a PNG. BarcodeScanTest also uses
 * launch.
 */
package com.talnoro.mpscannerpro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README): launches Splash as a user does, answers the storage prompt with
 * "allow", waits for MainActivity, prints the visible texts and writes a screenshot. Not part of the
 * test suite (run with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart {

    /** Starts Splash, allows storage and returns the MainActivity that Splash opens. */
    static MainActivity launch() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Granting in the shadow first makes later permission checks pass, matching the GRANTED
        // result handed to the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = null;
        // Polls up to 100 times, 100 ms apart, about 10 seconds in all. Each round runs the main
        // looper so that posted or delayed work can fire.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("Splash opened no screen");
        }
        // Building MainActivity from the captured intent gives it whatever extras Splash passed.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static void collectTexts(View view, StringBuilder out) {
        // Views that are hidden or have no visible area on screen are skipped along with their
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Empty texts are left out; each remaining text goes on its own line, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the screenshot.dir system property and defaults to target,
        // relative to the working directory.
        File png = new File(System.getProperty("screenshot.dir", "target"), name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void start() throws Exception {
        // SupportServer is started with a FAQ page and a feedback log file before the app
        // launches.
        supportserver.SupportServer.start(new File("stubs/supportserver/faq.html"), new File("target/support/feedback.jsonl"));
        MainActivity main = launch();
        StringBuilder texts = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("== On screen: " + main.getClass().getSimpleName() + " ==\n" + texts);
        System.out.println("== Screenshot: " + screenshot(main, "screen.png"));
    }
}
