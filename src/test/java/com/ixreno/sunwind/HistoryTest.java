/*
 * Tests the battery history charts on the detail screen of a connected AX battery. Each
 * pull-to-refresh reloads the stored snapshots into two charts, and a second snapshot appears only
 * after time has passed. The title's delete action asks for confirmation before it clears this
 * battery's records. The chart and pull helpers look up the live views on every call, so each
 * assertion sees the chart model as it stands after the last action.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel;
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;
import com.priletro.lib_chart_kotlin.MyAAChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.objectbox.Box;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private DetailAct act;

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    @Test
    public void storedSnapshotsAreChartedReloadedAndDeleted() {
        act = AppHarness.connectFirst(AppHarness.startScanList(new BmsDevice(BmsDevice.Family.AX, "SmartBat-AX", "A4:C1:38:11:22:34")));
        // Waits up to 100 rounds of 100 ms for the capacity text to appear, meaning the first live
        // reading has arrived. The charts stay empty until a pull, as the next line checks.
        for (int i = 0; i < 100 && ((TextView) act.findViewById(R.id.id_detail_capacity)).getText().length() == 0; i++) {
            AppHarness.idle(100);
        }
        assertEquals(0, chart(R.id.id_history_char_1).getCategories().length);

        // One pull charts one point, taken from the first stored snapshot's current, voltage,
        // capacity and temperature.
        pull();
        assertEquals(1, chart(R.id.id_history_char_1).getCategories().length);
        assertSeries(chart(R.id.id_history_char_1), "Current", -5.0f, "Voltage", 13.3f);
        assertSeries(chart(R.id.id_history_char_2), "Capacity", 56.0f, "Temperature", 25.0f);

        // Idling 80000 ms lets enough time pass for the next pull to chart a second snapshot.
        AppHarness.idle(80000);
        pull();
        assertEquals(2, chart(R.id.id_history_char_1).getCategories().length);
        assertEquals(2, chart(R.id.id_history_char_2).getCategories().length);

        // A record for another address is stored so the test can show the delete spares it: one
        // record is left after confirming.
        BatteryDetailBean other = new BatteryDetailBean();
        other.setMac("A4:C1:38:11:22:99");
        Box<BatteryDetailBean> box = MyApp.getInstance().getBox(BatteryDetailBean.class);
        box.put(other);
        act.findViewById(R.id.id_history_title).findViewById(R.id.id_view_title_right_img).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Delete all history records?", ((TextView) ask.findViewById(R.id.id_view_title)).getText().toString());
        // Opening the confirmation dialog alone deletes nothing.
        assertEquals(2, chart(R.id.id_history_char_1).getCategories().length);
        ask.findViewById(R.id.id_view_te_confirm).performClick();
        assertEmpty(chart(R.id.id_history_char_1));
        assertEmpty(chart(R.id.id_history_char_2));
        assertEquals(1, box.count());
        // A pull made 1.3 s after confirming still charts nothing, so the cleared records do not
        // come back on refresh.
        AppHarness.idle(1300);
        pull();
        assertEmpty(chart(R.id.id_history_char_1));
    }

    private void pull() {
        ((PullRefreshView) act.findViewById(R.id.id_history_refresh)).startRefresh();
    }

    private AAChartModel chart(int id) {
        return ((MyAAChartView) act.findViewById(id)).getChartModel();
    }

    /**
     * Reads the first two series and expects each to hold exactly one value, so this helper fits
     * only the single-snapshot state.
     */
    private static void assertSeries(AAChartModel chart, String name1, float value1, String name2, float value2) {
        AASeriesElement s1 = (AASeriesElement) chart.getSeries()[0];
        AASeriesElement s2 = (AASeriesElement) chart.getSeries()[1];
        assertEquals(name1, s1.getName());
        assertArrayEquals(new Object[]{value1}, s1.getData());
        assertEquals(name2, s2.getName());
        assertArrayEquals(new Object[]{value2}, s2.getData());
    }

    /**
     * Empty means no categories and no data in either of the first two series; both series must
     * still exist.
     */
    private static void assertEmpty(AAChartModel chart) {
        assertEquals(0, chart.getCategories().length);
        assertEquals(0, ((AASeriesElement) chart.getSeries()[0]).getData().length);
        assertEquals(0, ((AASeriesElement) chart.getSeries()[1]).getData().length);
    }
}
