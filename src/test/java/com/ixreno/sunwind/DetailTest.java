/*
 * Checks the detail screen's figures against simulated BMS packs of the JBD, AX and TB families.
 * Each test sets fields on a `BmsDevice`, and then `open` connects through the scan list. It waits
 * until the state-of-charge text matches the device, then waits a little longer for the rest of
 * the page. The helpers read what the page shows back into plain strings and lists: the header
 * values, the centre tiles, per-cell voltages and balance marks, temperatures, the lit protection
 * codes, and the count of tabs. The first test also checks that a protection row opens an
 * explanation dialog, and that pull-to-refresh fetches fresh data between polls.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.utils.ble.AppCache;
import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state is cleared after each test by `AppHarness.reset`.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    @Test
    public void jbdPackWithTenSensorsIsShownExplainedAndAskedAgainOnPull() {
        BmsDevice dev = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33");
        // Sets bits 0 and 8 of the protection word, which the JBD page shows as COV and OCC1 lit.
        dev.protection = 1 | 1 << 8;
        // Ten sensor readings in tenths of a degree; the last, 259, is shown as 25.9℃.
        dev.temperatures = new int[]{250, 251, 252, 253, 254, 255, 256, 257, 258, 259};
        DetailAct act = open(dev);

        assertEquals(R.mipmap.img_detail_battery_6,
                shadowOf(((ImageView) act.findViewById(R.id.id_detail_img_dl)).getDrawable()).getCreatedFromResId());
        // The power of 66.5 is 13.3 V times 5.0 A. The current is shown negative while
        // discharging.
        assertEquals("56 13.3 -5.0 66.5 Discharging Time remaining: 11:12", head(act));
        assertEquals("[100.0Ah, 56.0Ah, 12, 1%, 3.335V, 3.32V, 25.9℃, 25.0℃]", tiles(act));
        // One value per cell, formatted to three decimals.
        assertEquals("[3.325V, 3.330V, 3.320V, 3.335V]", texts(act, R.id.id_detail_voltage_recycle, R.id.id_adapter_detail_voltage_value).toString());
        // The balance mark shows on cells 1 and 3, counted from 1.
        assertEquals("[1, 3]", marked(act).toString());
        assertEquals(10, texts(act, R.id.id_detail_temp_recycle, R.id.id_adapter_detail_temp_value).size());
        assertEquals("25.9℃", texts(act, R.id.id_detail_temp_recycle, R.id.id_adapter_detail_temp_value).get(9));
        assertEquals("[COV, OCC1]", lit(act).toString());
        assertEquals(3, tabs(act));

        // Tapping a protection row opens an explanation dialog for that code. It has no buttons,
        // so the test closes it by hand.
        AppHarness.row(act, R.id.id_detail_baohu_recycle, 0).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("COV", text(tips.findViewById(R.id.id_view_title)));
        assertTrue(text(tips.findViewById(R.id.id_view_context)).startsWith("Cell over-voltage protection"));
        assertEquals(View.GONE, tips.findViewById(R.id.id_view_but_group).getVisibility());
        tips.dismiss();

        // Once the settings page's reads are done, wait out one 5 s poll round: only the pull can answer next.
        AppHarness.idle(20000);
        // A new SOC can reach the screen only through the next poll, so this waits until the poll
        // shows it.
        dev.soc = 57;
        waitForSoc(act, "57");
        AppHarness.idle(1500);
        // The value is changed after the last poll, and the refresh below must fetch it within
        // 1000 ms, before another poll falls due.
        dev.soc = 58;
        ((PullRefreshView) act.findViewById(R.id.id_detail_refresh)).startRefresh();
        AppHarness.idle(1000);
        assertEquals("58", text(act.findViewById(R.id.id_detail_capacity)));
    }

    @Test
    public void aCellReadingZeroIsTheLowestCell() {
        BmsDevice dev = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33");
        // A cell reading of 0 mV is treated as a real value, not skipped.
        dev.cellsMv = new int[]{3325, 0, 3320, 3335};
        DetailAct act = open(dev);

        // The lowest cell is the zero one, so the spread is the highest cell minus 0: 3.335 V.
        assertEquals("0.000 3.335", AppCache.getVoltage().getMinV() + " " + AppCache.getVoltage().getVoltageDifference(false));
        // The minimum-voltage tile shows the 0 V cell as 0.0V.
        assertEquals("[100.0Ah, 56.0Ah, 12, 1%, 3.335V, 0.0V, 26.0℃, 25.0℃]", tiles(act));
    }

    @Test
    public void axPackKeepsItsDecimals() {
        BmsDevice dev = new BmsDevice(BmsDevice.Family.AX, "SmartBat-AX", "A4:C1:38:11:22:34");
        // The AX format keeps two decimals, so 13330 mV is shown as 13.33 and not rounded to 13.3.
        dev.packMv = 13330;
        // Two sensors that arrive in the order 253, 260 are listed as 25.3℃ then 26.0℃.
        dev.temperatures = new int[]{253, 260};
        // For the AX family, this protection word lights COV and CUV.
        dev.protection = 0x0180;
        DetailAct act = open(dev);

        // The power of 66.7 is 13.33 V × 5.00 A = 66.65, shown to one decimal.
        assertEquals("56 13.33 -5.00 66.7 Discharging Time remaining: 11:12", head(act));
        assertEquals("[100.00Ah, 56.00Ah, 12, 100%, 3.335V, 3.32V, 26.0℃, 25.3℃]", tiles(act));
        assertEquals("[25.3℃, 26.0℃]", texts(act, R.id.id_detail_temp_recycle, R.id.id_adapter_detail_temp_value).toString());
        assertEquals("[COV, CUV]", lit(act).toString());
        assertEquals(3, tabs(act));
    }

    @Test
    public void tbPackStreamsToTheDetailWithTwoTabs() {
        BmsDevice dev = new BmsDevice(BmsDevice.Family.TB, "SmartBat-TB", "A4:C1:38:11:22:35");
        dev.protection = 0x80;
        // A positive current of 2000 mA is shown as 2.0 A charging. The power is 13.3 V × 2.0 A =
        // 26.6, and the time shown switches to time to full.
        dev.currentMa = 2000;
        DetailAct act = open(dev);

        assertEquals("56 13.3 2.0 26.6 Charging Time to full: 22:00", head(act));
        assertEquals("[100.0Ah, 56.0Ah, 12, 1%, 3.335V, 3.32V, 25.0℃, 25.0℃]", tiles(act));
        assertEquals("[3.325V, 3.330V, 3.320V, 3.335V]", texts(act, R.id.id_detail_voltage_recycle, R.id.id_adapter_detail_voltage_value).toString());
        // The TB pack reports a single temperature.
        assertEquals("[25.0℃]", texts(act, R.id.id_detail_temp_recycle, R.id.id_adapter_detail_temp_value).toString());
        assertEquals("[COV]", lit(act).toString());
        // The TB layout has one tab fewer than the JBD and AX layouts.
        assertEquals(2, tabs(act));
    }

    private static DetailAct open(BmsDevice dev) {
        // Goes from launch through to a connected detail screen by the same path a user would
        // take.
        DetailAct act = AppHarness.connectFirst(AppHarness.startScanList(dev));
        // The SOC text appears only after the first data arrives, so it marks when the page is
        // filled.
        waitForSoc(act, String.valueOf(dev.soc));
        // The extra 1500 ms lets the rest of the page catch up after the SOC appears.
        AppHarness.idle(1500);
        return act;
    }

    private static void waitForSoc(Activity act, String soc) {
        // Polls in 100 ms steps for at most 300 steps, which is 30 s of simulated time, then fails
        // with the last text seen.
        for (int i = 0; i < 300 && !soc.equals(text(act.findViewById(R.id.id_detail_capacity))); i++) {
            AppHarness.idle(100);
        }
        assertEquals(soc, text(act.findViewById(R.id.id_detail_capacity)));
    }

    /** SOC text, voltage, current, power, charge state and time, as the top of the page shows them. */
    private static String head(Activity act) {
        // Uses the data text inside each right-hand item view, since the three value rows share
        // one item layout.
        return text(act.findViewById(R.id.id_detail_capacity))
                + " " + text(act.findViewById(R.id.id_detail_voltage).findViewById(R.id.id_view_detail_right_item_data))
                + " " + text(act.findViewById(R.id.id_detail_current).findViewById(R.id.id_view_detail_right_item_data))
                + " " + text(act.findViewById(R.id.id_detail_power).findViewById(R.id.id_view_detail_right_item_data))
                + " " + text(act.findViewById(R.id.id_detail_charge_state))
                + " " + text(act.findViewById(R.id.id_detail_charge_time));
    }

    private static String tiles(Activity act) {
        return texts(act, R.id.id_detail_center_recycle, R.id.id_adapter_detail_center_value).toString();
    }

    private static List<View> rows(Activity act, int recyclerId) {
        RecyclerView recycler = act.findViewById(recyclerId);
        // Runs 16 ms frames until the `RecyclerView` has no layout pending, so every adapter
        // position is bound before it is read.
        do {
            AppHarness.idle(16);
        } while (recycler.isLayoutRequested());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Any position the layout did not create is null, and the helpers that use these rows
            // then throw on it.
            rows.add(recycler.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    private static List<String> texts(Activity act, int recyclerId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(act, recyclerId)) {
            texts.add(text(row.findViewById(textId)));
        }
        return texts;
    }

    /** Numbers of the cells whose balance mark shows. */
    private static List<Integer> marked(Activity act) {
        List<Integer> marked = new ArrayList<>();
        List<View> rows = rows(act, R.id.id_detail_voltage_recycle);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).findViewById(R.id.id_adapter_detail_voltage_balance).getVisibility() == View.VISIBLE) {
                // Positions are stored as cell numbers counted from 1.
                marked.add(i + 1);
            }
        }
        return marked;
    }

    private static List<String> lit(Activity act) {
        List<String> lit = new ArrayList<>();
        for (View row : rows(act, R.id.id_detail_baohu_recycle)) {
            TextView code = row.findViewById(R.id.id_adapter_detail_bh_te);
            // A protection code counts as lit when its text colour is white.
            if (code.getCurrentTextColor() == Color.WHITE) {
                lit.add(code.getText().toString());
            }
        }
        return lit;
    }

    private static int tabs(Activity act) {
        int pages = ((ViewPager) act.findViewById(R.id.id_detail_pager)).getAdapter().getCount();
        // Checks that the number of pager pages equals the number of bottom tabs, then returns
        // that shared count.
        assertEquals(pages, ((ViewGroup) act.findViewById(R.id.id_tob_bottom_layout)).getChildCount());
        return pages;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
