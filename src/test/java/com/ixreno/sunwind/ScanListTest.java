/*
 * Tests the scan list screen with simulated batteries. Rows show name, address and signal, and the
 * search box filters them by name. Pull-to-refresh disconnects and rescans, a finished scan
 * replaces the list, and back must be pressed twice within two seconds to leave. Each test starts
 * from startScanList with the default battery in range.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.IndexAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanListTest {

    /**
     * Default battery, listed at -60 dBm.
     */
    private final BmsDevice battery = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33");

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    private IndexAct start() {
        return AppHarness.startScanList(battery);
    }

    private static int rows(IndexAct index) {
        return ((RecyclerView) index.findViewById(R.id.id_index_recy)).getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsTheBatteryAndSearchFiltersByNameIgnoringCase() {
        BmsDevice other = new BmsDevice(BmsDevice.Family.JBD, "Camper-Pack", "A4:C1:38:44:55:66");
        // A second battery in range at -80 dBm; the default battery is still row 0.
        other.rssi = -80;
        other.putInRange();
        IndexAct index = start();
        assertEquals(2, rows(index));
        View row = AppHarness.row(index, R.id.id_index_recy, 0);
        assertEquals("SmartBat-JBD", text(row, R.id.id_adapter_ble_list_name));
        assertEquals("A4:C1:38:11:22:33", text(row, R.id.id_adapter_ble_list_mac));
        assertEquals("-60 dBm", text(row, R.id.id_adapter_ble_list_rssi));

        EditText search = index.findViewById(R.id.id_index_ed_search);
        // Mixed case still matches Camper-Pack, so the filter ignores case.
        search.setText("cAMPER");
        assertEquals(1, rows(index));
        assertEquals("Camper-Pack", text(AppHarness.row(index, R.id.id_index_recy, 0), R.id.id_adapter_ble_list_name));
        // A search made only of spaces shows all rows again.
        search.setText("  ");
        assertEquals(2, rows(index));
    }

    @Test
    public void pullDownClearsTheListAndRescans() {
        IndexAct index = start();
        AppHarness.connectFirst(index);
        assertTrue(battery.connected);

        ((PullRefreshView) index.findViewById(R.id.id_index_refresh)).startRefresh();
        assertEquals(0, rows(index));
        AppHarness.idle(1000);
        assertFalse(battery.connected);
        assertEquals(1, rows(index));
        assertEquals("SmartBat-JBD", text(AppHarness.row(index, R.id.id_index_recy, 0), R.id.id_adapter_ble_list_name));
    }

    @Test
    public void finishedScanReplacesTheList() {
        IndexAct index = start();
        assertEquals(1, rows(index));
        // After the battery goes away it stays listed through 40 s and is gone after 80 s, so rows
        // change only when a scan finishes.
        battery.goAway();
        AppHarness.idle(40000);
        assertEquals(1, rows(index));
        AppHarness.idle(40000);
        assertEquals(0, rows(index));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        IndexAct index = start();
        back(index);
        assertEquals(index.getString(R.string.str_finish_app), ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        // Sleeping 2.2 s lets the two-second window run out, so the next press only warns again.
        // The third press, right after it, finishes the screen.
        Thread.sleep(2200);
        back(index);
        assertFalse(index.isFinishing());
        back(index);
        assertTrue(index.isFinishing());
    }

    private static void back(IndexAct index) {
        // Both down and up are sent, as a real key press delivers both.
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
