package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.lib_base.view.widget.ChangeParamentDialog;
import com.ixreno.lib_base.view.widget.CheckPwdDialog;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsJbdTest {

    private BmsDevice device;
    private DetailAct detail;

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    private void openSettings() {
        device = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33");
        detail = AppHarness.connectFirst(AppHarness.startScanList(device));
        ((ViewPager) detail.findViewById(R.id.id_detail_pager)).setCurrentItem(2);
    }

    private String shown(int position, int id) {
        return ((TextView) AppHarness.row(detail, R.id.id_advanced_setting_recy, position).findViewById(id)).getText().toString();
    }

    private List<AdvancedBean> rows() {
        RecyclerView recy = detail.findViewById(R.id.id_advanced_setting_recy);
        return ((AdapterAdvancedSetting) recy.getAdapter()).getData();
    }

    private Dialog tapRowZero() {
        AppHarness.row(detail, R.id.id_advanced_setting_recy, 0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog, int field, int button, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
    }

    @Test
    public void readsAllParametersWithUnitsAndRightPageLoadsBrandPage() {
        openSettings();
        AppHarness.idle(25000);
        assertEquals(detail.getString(R.string.str_baohu_0), shown(0, R.id.id_adapter_advanced_setting_key));
        assertEquals("3.65V", shown(0, R.id.id_adapter_advanced_setting_value));
        List<AdvancedBean> rows = rows();
        assertEquals(55, rows.size());
        for (AdvancedBean row : rows) {
            assertFalse(row.getKey(), row.getResult().isEmpty());
        }
        assertEquals("9S 4S", rows.get(2).getResultAndValue() + " " + rows.get(5).getResultAndValue());
        assertEquals("14.6V", rows.get(6).getResultAndValue());
        assertEquals("-20.0℃", rows.get(21).getResultAndValue());
        assertEquals("-100.0A", rows.get(27).getResultAndValue());
        assertEquals("100.0AH", rows.get(43).getResultAndValue());

        ((ViewGroup) detail.findViewById(R.id.id_advanced_setting_indicator)).getChildAt(1).performClick();
        WebView web = detail.findViewById(R.id.id_web);
        assertEquals("https://www.brand.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void editAsksPasswordOnceThenWritesTheRegisterAndReadsItBack() {
        openSettings();
        AppHarness.idle(25000);
        Dialog pwd = tapRowZero();
        assertTrue(pwd instanceof CheckPwdDialog);
        confirm(pwd, R.id.id_view_ed_pwd, R.id.id_view_te_confirm, "1234");
        assertEquals(detail.getString(R.string.str_pwd_err), ShadowToast.getTextOfLatestToast());
        assertSame(pwd, ShadowDialog.getLatestDialog());

        confirm(tapRowZero(), R.id.id_view_ed_pwd, R.id.id_view_te_confirm, AppConfig.PWD);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof ChangeParamentDialog);
        assertEquals("3.65", ((EditText) edit.findViewById(R.id.id_view_change_parament_value)).getText().toString());
        confirm(edit, R.id.id_view_change_parament_value, R.id.id_view_change_parament_but_yes, "3.6");
        AppHarness.idle(3000);
        assertEquals(Integer.valueOf(3600), device.registers.get(0x24));
        assertFalse(device.factoryMode);
        assertEquals("3.6V", shown(0, R.id.id_adapter_advanced_setting_value));

        assertTrue(tapRowZero() instanceof ChangeParamentDialog);
        ShadowDialog.getLatestDialog().dismiss();
        confirm(tapRowZero(), R.id.id_view_change_parament_value, R.id.id_view_change_parament_but_yes, "4.002");
        AppHarness.idle(3000);
        assertEquals(Integer.valueOf(4002), device.registers.get(0x24));
        AppHarness.row(detail, R.id.id_advanced_setting_recy, 2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disconnectMidReadClosesTheScreenAndLeavesTheRestUnread() {
        openSettings();
        AppHarness.idle(3000);
        device.goAway();
        AppHarness.idle(25000);
        assertTrue(detail.isFinishing());
        List<AdvancedBean> rows = rows();
        assertEquals("3.65V", rows.get(0).getResultAndValue());
        assertEquals("", rows.get(54).getResult());
    }
}
