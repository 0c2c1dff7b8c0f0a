package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.view.activity.AdvancedSetAct;
import com.ixreno.lib_base.view.activity.HistoryAct;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;
import com.priletro.lib_chart_kotlin.MyAAChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The library's own screens of the manifest: history charts and the parameter list. */
@RunWith(RobolectricTestRunner.class)
public class LibActivitiesTest {

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    @Test
    public void historyAndParameterScreensShowTheConnectedBattery() {
        DetailAct detail = AppHarness.connectFirst(AppHarness.startScanList(new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33")));
        AppHarness.idle(30000);

        HistoryAct.open(detail);
        HistoryAct history = AppHarness.start(HistoryAct.class);
        MyAAChartView chart = history.findViewById(R.id.id_history_chart_1);
        assertTrue(chart.getChartModel().getCategories().length > 0);

        AdvancedSetAct.open(detail, new AdvancedSetAct.AdvancedSet(), false);
        AdvancedSetAct parameters = AppHarness.start(AdvancedSetAct.class);
        AppHarness.idle(30000);
        RecyclerView recycler = parameters.findViewById(R.id.id_advanced_setting_recy);
        List<AdvancedBean> rows = ((AdapterAdvancedSetting) recycler.getAdapter()).getData();
        assertEquals(55, rows.size());
        assertEquals("3.65V", rows.get(0).getResultAndValue());
    }
}
