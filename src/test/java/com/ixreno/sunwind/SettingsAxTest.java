/*
 * Tests the AX settings page of the detail screen against a simulated battery whose register map
 * records every write. openSettings seeds two registers, connects, switches the pager to page 2
 * and idles 5 s so the parameter reads have filled the list. editRow then scrolls to a row, taps
 * it, types a value and confirms, then idles again so the write and its reread finish. Tests that
 * edit first clear AppConfig.isNeedCheckPwd to skip the password dialog, and the tools test shows
 * the right password clearing it.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.bean.AxAdvancedBean;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;
import com.ixreno.sunwind.view.adapter.AdapterAxSetting;
import com.ixreno.sunwind.view.widget.ChangeAxParamentDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsAxTest {

    private BmsDevice device;
    private DetailAct detail;

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    private void openSettings() {
        device = new BmsDevice(BmsDevice.Family.AX, "SmartBat-AX", "A4:C1:38:11:22:44");
        // These are seeded before connecting so the first reads return them: rows 16 and 32 are
        // expected to show 25.50 and 100.50.
        device.registers.put(0x2310, 655);
        device.registers.put(0x2320, 1005);
        detail = AppHarness.connectFirst(AppHarness.startScanList(device));
        ((ViewPager) detail.findViewById(R.id.id_detail_pager)).setCurrentItem(2);
        AppHarness.idle(5000);
    }

    private View row(int position) {
        return AppHarness.row(detail, R.id.id_setting_ax_left_recycler, position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private List<AxAdvancedBean> rows() {
        RecyclerView recycler = detail.findViewById(R.id.id_setting_ax_left_recycler);
        return ((AdapterAxSetting) recycler.getAdapter()).getData();
    }

    private Dialog editRowZero(String value) {
        return editRow(0, value);
    }

    private Dialog editRow(int position, String value) {
        ((RecyclerView) detail.findViewById(R.id.id_setting_ax_left_recycler)).scrollToPosition(position);
        row(position).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof ChangeAxParamentDialog);
        ((EditText) edit.findViewById(R.id.id_view_change_parament_value)).setText(value);
        edit.findViewById(R.id.id_view_change_parament_but_yes).performClick();
        AppHarness.idle(5000);
        return edit;
    }

    private void tap(int id, String expectedToast) {
        // Reset so a toast from an earlier step cannot pass the check.
        ShadowToast.reset();
        detail.findViewById(id).performClick();
        AppHarness.idle(3000);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fourReadsFillSectionsWithDecimalsAndAnEditIsWrittenAndReread() {
        openSettings();
        View first = row(0);
        assertEquals("Protection Configuration", text(first, R.id.id_adapter_ax_setting_title));
        // A section title shows only on the first row of its section; row 1 hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_adapter_ax_setting_title).getVisibility());
        assertEquals("POV", text(first, R.id.id_adapter_ax_setting_name));
        assertEquals("14.60", text(first, R.id.id_adapter_ax_setting_value));
        assertEquals("V", text(first, R.id.id_adapter_ax_setting_unit));
        assertEquals(View.GONE, row(1).findViewById(R.id.id_adapter_ax_setting_title).getVisibility());
        List<AxAdvancedBean> rows = rows();
        // 70 rows in four sections, starting at rows 0, 46, 56 and 64.
        assertEquals(70, rows.size());
        assertEquals("25.50", rows.get(16).getValue());
        assertEquals("100.50", rows.get(32).getValue());
        assertEquals("Hardware Configuration", rows.get(46).getTitle());
        assertEquals("2", rows.get(45).getValue());
        assertEquals("Calibration Configuration", rows.get(56).getTitle());
        assertEquals("1000 100", rows.get(56).getValue() + " " + rows.get(62).getValue());
        assertEquals("Sleep parameter configuration", rows.get(64).getTitle());

        AppConfig.isNeedCheckPwd = false;
        // 14.5 is written as 1450 to 0x2300 and shown back with two decimals as 14.50; later,
        // 10.11 becomes 1011.
        editRowZero("14.5");
        assertEquals(Integer.valueOf(1450), device.registers.get(0x2300));
        assertEquals(70, rows().size());
        assertEquals("14.50", text(row(0), R.id.id_adapter_ax_setting_value));
        editRowZero("10.11");
        assertEquals(Integer.valueOf(1011), device.registers.get(0x2300));
        // Row 56 is written unscaled: entering 1500 stores 1500 at 0x2420.
        editRow(56, "1500");
        assertEquals(Integer.valueOf(1500), device.registers.get(0x2420));
        assertEquals("1500", rows().get(56).getValue());
    }

    @Test
    public void rowsLeaveTheScreenWhileAnEditIsReadBack() {
        openSettings();
        AppConfig.isNeedCheckPwd = false;
        RecyclerView recycler = detail.findViewById(R.id.id_setting_ax_left_recycler);
        row(0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.id_view_change_parament_value)).setText("14.5");
        edit.findViewById(R.id.id_view_change_parament_but_yes).performClick();
        // Waits in 5 ms steps until the reread has emptied the data, then checks that the recycler
        // holds no row views either.
        for (int i = 0; i < 100 && !rows().isEmpty(); i++) {
            AppHarness.idle(5);
        }
        AppHarness.idle(20);
        assertEquals(0, recycler.getChildCount());
    }

    @Test
    public void emptyEditFieldSendsNothingAndTheNextEditStillGoesOut() {
        openSettings();
        AppConfig.isNeedCheckPwd = false;
        // An empty field writes nothing: 0x2300 keeps 1460 and row 0 still shows 14.60.
        editRowZero("");
        assertEquals(Integer.valueOf(1460), device.registers.get(0x2300));
        assertEquals("14.60", text(row(0), R.id.id_adapter_ax_setting_value));
        editRowZero("14.5");
        assertEquals(Integer.valueOf(1450), device.registers.get(0x2300));
    }

    @Test
    public void toolsPageUnlocksResetsAndWritesRawRegistersReportingSuccessFromTheEcho() {
        openSettings();
        ((ViewGroup) detail.findViewById(R.id.id_advanced_setting_indicator)).getChildAt(1).performClick();
        String success = detail.getString(R.string.str_success);
        EditText password = detail.findViewById(R.id.id_setting_ax_right_ed_password);

        password.setText("1234");
        // A wrong password shows the error toast and keeps the check on; AppConfig.PWD turns it
        // off.
        tap(R.id.id_setting_ax_right_but_set_up, detail.getString(R.string.str_pwd_err));
        assertTrue(AppConfig.isNeedCheckPwd);
        password.setText(AppConfig.PWD);
        tap(R.id.id_setting_ax_right_but_set_up, success);
        assertFalse(AppConfig.isNeedCheckPwd);

        // The two numbered buttons each write 0x5a, one to 0x3000 and the other to 0x3005.
        tap(R.id.id_setting_ax_right_but_1, success);
        assertEquals(Integer.valueOf(0x5a), device.registers.get(0x3000));

        ((EditText) detail.findViewById(R.id.id_setting_ax_right_ed_address)).setText("230a");
        ((EditText) detail.findViewById(R.id.id_setting_ax_right_ed_value)).setText("04ec");
        // Address and value are read as hex: 230a and 04ec write 1260 to 0x230a.
        tap(R.id.id_setting_ax_right_but_send, success);
        assertEquals(Integer.valueOf(1260), device.registers.get(0x230a));

        tap(R.id.id_setting_ax_right_but_2, success);
        assertEquals(Integer.valueOf(0x5a), device.registers.get(0x3005));
    }
}
