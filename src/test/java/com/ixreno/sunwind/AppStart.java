/*
 * Launches the app end to end as a manual run rather than as a check. It grants permissions, puts
 * one JBD-family battery in range, launches the splash activity, and then waits through the splash
 * into the scan list. After each of those two steps it saves a PNG of the current window. Native
 * graphics mode is used so that drawing fills the bitmaps with real pixels.
 */
package com.ixreno.sunwind;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric, its host here: the README's start command runs this class by
 * name (surefire's default pattern skips it). A stand-in battery is in range; screenshots of the
 * splash and of the scan list go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        // Permissions and a battery in range must be in place before `MainActivity` is built,
        // because its startup checks both.
        AppHarness.grantPermissions();
        new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33").putInRange();
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash is captured straight after `setup()`, before any idle lets its delay run out.
        screenshot(splash, "1-splash");
        // The same splash-to-list hand-over the tests use, including the wait for the scan to fill
        // the list.
        Activity index = AppHarness.openScanList();
        screenshot(index, "2-scan-list");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view after setup. A zero width or height would make `createBitmap`
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under native graphics mode this draws real pixels into the bitmap rather than only
        // recording calls.
        root.draw(new Canvas(bitmap));
        // This is a relative path, so the folder is made under the working directory the run
        // starts in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the absolute path so the file can be found from the run output.
        System.out.println("screenshot: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
