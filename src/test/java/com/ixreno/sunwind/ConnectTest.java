/*
 * Drives the connect and disconnect flow from the scan list against one simulated JBD battery. A
 * tap on a row shows a loading dialog and connects. On success the app asks for `DetailAct` and
 * the title's back image becomes visible. Losing the battery, tapping the state icon, or getting
 * no answer each reverse or stop that. The tests check the battery's own `connected` flag, the
 * dialog, the queued activity start and the back image's visibility. `AppHarness.reset` runs after
 * each test because the BLE manager and the event bus outlive a single test.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;
import com.ixreno.sunwind.view.activity.IndexAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * A single device per test instance; `connected` on it reflects what the app did over the
     * simulated link.
     */
    private final BmsDevice battery = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33");

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    private IndexAct start() {
        return AppHarness.startScanList(battery);
    }

    private static int backImg(IndexAct index) {
        // The title's back image serves as the visible sign of a live connection: gone while
        // disconnected, visible once connected.
        return ((TitleView) index.findViewById(R.id.id_index_title)).getImgBack().getVisibility();
    }

    private static View stateIcon(IndexAct index) {
        // The state icon sits inside row 0 and takes its own clicks, separately from the row.
        return AppHarness.row(index, R.id.id_index_recy, 0).findViewById(R.id.id_adapter_img_state);
    }

    @Test
    public void tapConnectsAndOpensTheDetailScreen() {
        IndexAct index = start();
        // Nothing is connected yet, so the back image starts hidden.
        assertEquals(View.GONE, backImg(index));
        AppHarness.row(index, R.id.id_index_recy, 0).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The tap shows a loading dialog at once, and it closes when the connect finishes within
        // 3000 ms.
        assertTrue(loading.isShowing());
        AppHarness.idle(3000);
        assertFalse(loading.isShowing());
        assertTrue(battery.connected);
        // Asserts that the next queued start is `DetailAct`, and consumes it.
        AppHarness.start(DetailAct.class);
        assertEquals(View.VISIBLE, backImg(index));
    }

    @Test
    public void batteryGoneClosesTheDetailScreen() {
        IndexAct index = start();
        DetailAct detail = AppHarness.connectFirst(index);
        // The battery drops out of range while the detail screen is open, and within 500 ms the
        // screen finishes itself.
        battery.goAway();
        AppHarness.idle(500);
        assertTrue(detail.isFinishing());
        // After the loss the scan list's back image is hidden again.
        assertEquals(View.GONE, backImg(index));
    }

    @Test
    public void stateIconTogglesTheConnection() {
        IndexAct index = start();
        AppHarness.connectFirst(index);
        // Tapping the icon on a connected battery disconnects it within 1000 ms, with no detail
        // screen involved.
        stateIcon(index).performClick();
        AppHarness.idle(1000);
        assertFalse(battery.connected);
        assertEquals(View.GONE, backImg(index));

        // Tapping the icon on a disconnected battery runs the same connect path as a row tap: a
        // loading dialog, then a connect within 3000 ms.
        stateIcon(index).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHarness.idle(3000);
        assertTrue(battery.connected);
        AppHarness.start(DetailAct.class);
    }

    @Test
    public void batteryThatDoesNotAnswerFailsTheConnect() {
        IndexAct index = start();
        // Taken out of range before the tap, so the connect gets no answer.
        battery.goAway();
        AppHarness.row(index, R.id.id_index_recy, 0).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog is checked only after 21000 ms, which lies past the app's give-up point for
        // an unanswered connect.
        AppHarness.idle(21000);
        assertFalse(loading.isShowing());
        // A failed connect never asks for the detail screen, so the start queue is empty.
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
        assertEquals(View.GONE, backImg(index));
    }
}
