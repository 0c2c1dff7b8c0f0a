/*
 * Checks that the scan list orders devices by signal strength, strongest first. inRange puts a
 * BmsDevice with a given RSSI in radio range. startScanList opens IndexAct, and name reads the
 * device name shown in a row of its RecyclerView, by position.
 */
package com.ixreno.lib_base.bean;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixreno.sunwind.AppHarness;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.IndexAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleBeanTest {

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    private static void inRange(String name, String mac, int rssi) {
        BmsDevice dev = new BmsDevice(BmsDevice.Family.JBD, name, mac);
        dev.rssi = rssi;
        dev.putInRange();
    }

    private static String name(IndexAct index, int position) {
        return ((TextView) AppHarness.row(index, R.id.id_index_recy, position)
                .findViewById(R.id.id_adapter_ble_list_name)).getText().toString();
    }

    @Test
    public void scanListShowsTheStrongestSignalFirst() {
        AppHarness.grantPermissions();
        // Devices are added in neither ascending nor descending order (-85, -45, -70), so the
        // expected Near, Mid, Far order can only come from sorting by RSSI. -45 is the strongest
        // because it is closest to zero.
        inRange("Far", "A4:C1:38:00:00:01", -85);
        inRange("Near", "A4:C1:38:00:00:02", -45);
        inRange("Mid", "A4:C1:38:00:00:03", -70);

        IndexAct index = AppHarness.startScanList();

        assertEquals("Near", name(index, 0));
        assertEquals("Mid", name(index, 1));
        assertEquals("Far", name(index, 2));
    }
}
