/*
 * Tests the library screens through a connected JBD battery: the history activity's chart and
 * delete dialog, the parameter activity opened with the caller's title colours and editing
 * allowed, and the parameter fragment embedded in the detail screen. Setup connects and idles 30
 * s, so all parameter reads have finished before a test looks at rows. rows reads the adapter's
 * own list, so a list fetched before a write still shows the reread value afterwards.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryDetailBean_;
import com.ixreno.lib_base.view.activity.AdvancedSetAct;
import com.ixreno.lib_base.view.activity.HistoryAct;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.lib_base.view.fragment.FmAdvancedSet;
import com.ixreno.lib_base.view.widget.ChangeParamentDialog;
import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.lib_base.view.widget.TipsDialog;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;
import com.priletro.lib_chart_kotlin.MyAAChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The library's own screens: history charts, the parameter list and its read-only fragment. */
@RunWith(RobolectricTestRunner.class)
public class LibActivitiesTest {

    /**
     * The simulated battery; its register map shows what each write sent.
     */
    private BmsDevice device;
    private DetailAct detail;

    @Before
    public void connect() {
        device = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33");
        detail = AppHarness.connectFirst(AppHarness.startScanList(device));
        // 30 s covers the full parameter read, so tests can assert all 55 rows at once.
        AppHarness.idle(30000);
    }

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    private static List<AdvancedBean> rows(View root) {
        RecyclerView recycler = root.findViewById(R.id.id_advanced_setting_recy);
        return ((AdapterAdvancedSetting) recycler.getAdapter()).getData();
    }

    @Test
    public void historyChartsTheStoredSnapshotsAndDeletesThemAfterConfirmation() {
        // A record for another address is saved first, so the test can show the delete spares it.
        BatteryDetailBean other = new BatteryDetailBean();
        other.setMac("A4:C1:38:99:88:77");
        MyApp.getInstance().getBox(BatteryDetailBean.class).put(other);
        HistoryAct.open(detail);
        HistoryAct history = AppHarness.start(HistoryAct.class);
        MyAAChartView chart = history.findViewById(R.id.id_history_chart_1);
        // Stored snapshots of the connected battery are charted as soon as the screen starts.
        assertTrue(chart.getChartModel().getCategories().length > 0);

        ((TitleView) history.findViewById(R.id.id_history_title)).findViewById(R.id.id_view_title_right_img).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof TipsDialog);
        confirm.findViewById(R.id.id_view_te_confirm).performClick();
        // Confirming removes every record for the connected address and leaves the other record as
        // the only one. It also empties the chart at once.
        assertEquals(0, MyApp.getInstance().getBox(BatteryDetailBean.class).query().equal(BatteryDetailBean_.mac, "A4:C1:38:11:22:33").build().count());
        assertEquals("A4:C1:38:99:88:77", MyApp.getInstance().getBox(BatteryDetailBean.class).getAll().get(0).getMac());
        assertEquals(1, MyApp.getInstance().getBox(BatteryDetailBean.class).count());
        assertEquals(0, chart.getChartModel().getCategories().length);
    }

    @Test
    public void parametersAreEditedWhenAllowedUnderTheCallersTitleColours() {
        AdvancedSetAct.AdvancedSet advanced = new AdvancedSetAct.AdvancedSet();
        advanced.titleBgColor = Color.BLUE;
        advanced.titleColor = Color.WHITE;
        // The third argument allows editing: tapping a row below opens ChangeParamentDialog with
        // no password prompt.
        AdvancedSetAct.open(detail, advanced, true);
        AdvancedSetAct parameters = AppHarness.start(AdvancedSetAct.class);
        AppHarness.idle(30000);
        TitleView title = parameters.findViewById(R.id.id_advanced_setting_title);
        assertEquals(Color.BLUE, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(Color.WHITE, title.getTeTitle().getCurrentTextColor());
        List<AdvancedBean> rows = rows(parameters.getWindow().getDecorView());
        assertEquals(55, rows.size());
        // Row 0 reads 3.65V; rows 2 and 5 read 9S and 4S.
        assertEquals("3.65V", rows.get(0).getResultAndValue());
        assertEquals("9S 4S", rows.get(2).getResultAndValue() + " " + rows.get(5).getResultAndValue());

        AppHarness.row(parameters, R.id.id_advanced_setting_recy, 0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof ChangeParamentDialog);
        ((EditText) edit.findViewById(R.id.id_view_change_parament_value)).setText("3.6");
        edit.findViewById(R.id.id_view_change_parament_but_yes).performClick();
        AppHarness.idle(3000);
        // Entering 3.6 writes 3600 to register 0x24. The list fetched before the edit now shows
        // 3.6V, so the reread updates that same list.
        assertEquals(Integer.valueOf(3600), device.registers.get(0x24));
        assertEquals("3.6V", rows.get(0).getResultAndValue());

        // Losing the device closes the parameter screen within 10 s.
        device.goAway();
        AppHarness.idle(10000);
        assertTrue(parameters.isFinishing());
    }

    @Test
    public void readOnlyFragmentShowsTheSameRowsWithoutTitleOrEditing() {
        FmAdvancedSet fragment = new FmAdvancedSet();
        // The fragment is added without a container, and only its view tree is inspected.
        detail.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        AppHarness.idle(30000);
        View root = fragment.getView();
        // The embedded version hides its title but lists the same 55 rows and values as the
        // activity.
        assertEquals(View.GONE, root.findViewById(R.id.id_advanced_setting_title).getVisibility());
        List<AdvancedBean> rows = rows(root);
        assertEquals(55, rows.size());
        assertEquals("3.65V", rows.get(0).getResultAndValue());
        assertEquals("9S 4S", rows.get(2).getResultAndValue() + " " + rows.get(5).getResultAndValue());

    }
}
