/*
 * Checks two ObjectBox-backed lists keyed by MAC. ChangeNameUtils keeps one user-given name per
 * device, and the scan list shows that name. HistoryBleUtils keeps one row per device, returns the
 * newest first, and trims what it returns to a maximum. tearDown empties the name box, then passes
 * the emptied box to ChangeNameUtils.get before resetting the harness.
 */
package com.ixreno.lib_base.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixreno.lib_base.BaseApp;
import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.ChangeNameBean;
import com.ixreno.sunwind.AppHarness;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.IndexAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.objectbox.Box;

@RunWith(RobolectricTestRunner.class)
public class SavedNamesAndHistoryTest {

    private static final String MAC = "A4:C1:38:11:22:33";

    @After
    public void tearDown() {
        Box<ChangeNameBean> names = BaseApp.getInstance().getBox(ChangeNameBean.class);
        names.removeAll();
        ChangeNameUtils.get(names);
        AppHarness.reset();
    }

    @Test
    public void savedNameReplacesTheEarlierOneAndShowsInTheScanList() {
        Box<ChangeNameBean> box = BaseApp.getInstance().getBox(ChangeNameBean.class);
        ChangeNameUtils.save(box, new ChangeNameBean(MAC, "Garage"));
        ChangeNameUtils.save(box, new ChangeNameBean(MAC, "Boat"));
        // A second save for the same MAC replaces the first, so the box holds one row and "Boat",
        // not "Garage", is shown in the list.
        assertEquals(1, box.count());

        IndexAct index = AppHarness.startScanList(new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", MAC));

        assertEquals("Boat", ((TextView) AppHarness.row(index, R.id.id_index_recy, 0)
                .findViewById(R.id.id_adapter_ble_list_name)).getText().toString());
        // A MAC with no saved name gets back the name passed in.
        assertEquals("SmartBat-X", ChangeNameUtils.getName("A4:C1:38:00:00:09", "SmartBat-X"));
    }

    /**
     * Reduces a list to its MACs, in order, so order and membership can be compared at once.
     */
    private static List<String> macs(List<BleBean> list) {
        List<String> macs = new ArrayList<>();
        for (BleBean b : list) macs.add(b.getMac());
        return macs;
    }

    @Test
    public void historyKeepsOneRowPerDeviceNewestFirstUpToMax() {
        Box<BleBean> box = BaseApp.getInstance().getBox(BleBean.class);
        HistoryBleUtils.save(box, new BleBean("A", "00:00:00:00:00:0A", -50), 10);
        HistoryBleUtils.save(box, new BleBean("B", "00:00:00:00:00:0B", -60), 10);
        HistoryBleUtils.save(box, new BleBean("C", "00:00:00:00:00:0C", -70), 10);

        // Saving A again moves it to the front with its new RSSI of -40. With max 2, the returned
        // list holds A and C, the newest other device; B, the oldest, is left out.
        List<BleBean> latest = HistoryBleUtils.save(box, new BleBean("A", "00:00:00:00:00:0A", -40), 2);

        assertEquals(Arrays.asList("00:00:00:00:00:0A", "00:00:00:00:00:0C"), macs(latest));
        assertEquals(-40, latest.get(0).getRssi());
        // With max 10, all three devices are still there, so max limits only the returned list,
        // not the stored rows.
        assertEquals(3, HistoryBleUtils.getHistoryList(box, 10).size());
    }
}
