/*
 * Test helpers that stand in for both the device and the user. They start the app through its
 * launcher activity, move the Robolectric main-looper clock forward, grant permissions, pick up
 * the activity the app asked to start next, and tap list rows. The app flow expects this order:
 * grant permissions and put devices in range, launch `MainActivity`, let the splash delay pass,
 * then start `IndexAct` from the intent it queued. `reset` clears the static singletons and flags
 * a test leaves behind, so each test class calls it after every test.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.MainActivity;
import com.ixreno.sunwind.view.activity.DetailAct;
import com.ixreno.sunwind.view.activity.IndexAct;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Plays the host and the user for the tests: starts the app from its launcher, lets time pass and
 * taps.
 */
public final class AppHarness {

    /**
     * Static helpers only; there is never an instance.
     */
    private AppHarness() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every main-looper task due within the next `ms` of simulated time. Delays, polls and
     * timeouts in the app fire only through this.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user's tap on "allow". */
    public static void grantPermissions() {
        // These four are the permissions the app's start path checks; if they are missing, the
        // flow would stop at a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Process-wide state that outlives a Robolectric test: a new process starts without it. */
    public static void reset() {
        // Shuts down the shared BLE manager so the next test finds no connection or scan left
        // over.
        BleManager.getInstance().destroy();
        // Clearing the static default instance makes the next `EventBus.getDefault()` build a new
        // bus, so subscribers from finished activities are not called in later tests.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Restores the flag to its starting value, because a test may have cleared it.
        AppConfig.isNeedCheckPwd = true;
    }

    /** The permissions granted and the batteries in range, then the app started to its scan list. */
    public static IndexAct startScanList(BmsDevice... inRange) {
        grantPermissions();
        for (BmsDevice device : inRange) {
            // Devices must be in range before launch so that the first scan after the splash finds
            // them.
            device.putInRange();
        }
        return startScanList();
    }

    /** Launcher, splash, then the scan list. */
    public static IndexAct startScanList() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return openScanList();
    }

    /** The splash's hand-over after its delay (surefire runs with robolectric.bindRealServices). */
    public static IndexAct openScanList() {
        // 3600 ms covers the splash delay, after which it queues the start of `IndexAct`.
        idle(3600);
        IndexAct index = start(IndexAct.class);
        // Gives the scan list 2000 ms to scan and fill its rows before the caller reads them.
        idle(2000);
        return index;
    }

    /** Starts the activity the app asked for last, checking it is the expected one. */
    public static <T extends Activity> T start(Class<T> type) {
        // Takes the oldest queued start off the queue, so each call consumes one intent; if
        // nothing was queued the intent is null and the next line throws.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity with the app's own intent, so any extras the app put in reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the first battery of the scan list and opens the detail screen the app asks for. */
    public static DetailAct connectFirst(IndexAct index) {
        row(index, R.id.id_index_recy, 0).performClick();
        // 3000 ms covers the connect, and the detail screen's start is queued during this wait.
        idle(3000);
        return start(DetailAct.class);
    }

    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // The idle lets a pending layout pass run; until then `findViewByPosition` returns null.
        idle(100);
        return recycler.getLayoutManager().findViewByPosition(position);
    }
}
