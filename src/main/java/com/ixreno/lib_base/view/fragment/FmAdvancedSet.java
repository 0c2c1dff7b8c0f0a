/*
 * Shows a list of battery protection, calibration and capacity parameters and fills in their
 * values from incoming messages. initRecycler builds the rows in initList and attaches them to an
 * AdapterAdvancedSetting. It then queues a fixed leading write followed by one write per row
 * through FastBleUtils.addWrite. onMessage treats each EventMessage code as a row index, stores
 * the message data in that row and refreshes the list. All three steps share the list field, and
 * initWrite relies on it already being filled.
 */
package com.ixreno.lib_base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.RecyUtils;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.LibBaseFm;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class FmAdvancedSet extends LibBaseFm {
    private TitleView mTitle;
    private RecyclerView mRecy;
    private List<AdvancedBean> list;
    private AdapterAdvancedSetting adapter;
    private int changeIndex = -1;
    /**
     * Passed to the adapter once and never changed here, so the adapter's per-row arrow handling
     * stays off.
     */
    private boolean canChange=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.act_advanced_set, null);
        init();
        return mView;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void init() {
        mTitle = mView.findViewById(R.id.id_advanced_setting_title);
        mRecy = mView.findViewById(R.id.id_advanced_setting_recy);
        mTitle.setVisibility(View.GONE);
        initRecycler();
    }


    private void initRecycler() {
        // The adapter is attached while the list is still empty; initList then fills that same
        // list instance, which is why notifyDataSetChanged follows it.
        mRecy.setLayoutManager(RecyUtils.getLinOnVer(mContext));
        list = new ArrayList<>();
        adapter = new AdapterAdvancedSetting(mContext, list,canChange);
        mRecy.setAdapter(adapter);
        initList();
        adapter.notifyDataSetChanged();
        // Must follow initList because it reads the list's size and each row's command; called
        // earlier, it would queue only the fixed leading write.
        initWrite();
    }

    private void initWrite() {
        // With the 55 rows initList builds, this queues 56 writes: the fixed one tagged -1, then
        // the rows tagged 0 to 54 by their position in list. A command shared by several rows is
        // queued once per row, so the one used by the four hardware current rows is sent four
        // times.
        List<WriteBean> writeBeans = new ArrayList<>();
        writeBeans.add(new WriteBean("DD5A00025678FF3077", -1));
        for (int i = 0; i < list.size(); i++) {
            writeBeans.add(new WriteBean(list.get(i).getWrite(), i));
        }
        FastBleUtils.addWrite(writeBeans);
    }

    @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        int code = msg.getCode();
        // The code goes straight into list.get. Codes it rejects, such as a negative code or one
        // equal to list.size(), end in the catch, which only prints the trace. A payload that is
        // not a String fails the cast and ends there the same way.
        if (code <= list.size()) {
            try {
                if (list.get(code) == null) {
                    return;
                }
                list.get(code).setData((String) msg.getData());
                // Each stored value refreshes the whole list rather than the one changed row.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order of the adds fixes each row's index, which initWrite tags and onMessage looks up,
     * so inserting or moving a row shifts the index of every row after it.
     */
    private void initList() {
        // Each AdvancedBean takes a label, a unit, a command string and a final int. setCanChange
        // adds a char and a number, and the temperature rows pass 2731 as an extra third argument.
        AdvancedBean a0 = new AdvancedBean(getString(R.string.str_baohu_0), "V", "DDA52400FFDC77", 3);
        // setCanChange appears both as its own statement, as here, and chained into list.add
        // below; the chained form adds whatever setCanChange returns.
        a0.setCanChange('$', 1000);
        list.add(a0);
        list.add(new AdvancedBean(getString(R.string.cell_OV_release), "V", "DDA52500FFDB77", 3).setCanChange('%', 1000));
        list.add(new AdvancedBean(getString(R.string.cell_OV_release_delay), "S", "DDA53D00FFC377", 4));
        list.add(new AdvancedBean(getString(R.string.cell_under_voltage), "V", "DDA52600FFDA77", 3).setCanChange('&', 1000));
        list.add(new AdvancedBean(getString(R.string.cell_UV_release), "V", "DDA52700FFD977", 3).setCanChange('\'', 1000));
        // Reuses the command string of the cell over-voltage release delay row and differs only in
        // the final argument. The same sharing recurs for the pack and temperature delays and for
        // the current and hardware rows below.
        list.add(new AdvancedBean(getString(R.string.cell_UV_release_delay), "S", "DDA53D00FFC377", 5));

        list.add(new AdvancedBean(getString(R.string.pack_over_voltage), "V", "DDA52000FFE077", 2).setCanChange(' ', 100));
        list.add(new AdvancedBean(getString(R.string.pack_OV_release), "V", "DDA52100FFDF77", 2).setCanChange('!', 100));
        list.add(new AdvancedBean(getString(R.string.pack_OV_release_delay), "S", "DDA53C00FFC477", 4));

        list.add(new AdvancedBean(getString(R.string.pack_under_voltage), "V", "DDA52200FFDE77", 2).setCanChange('"', 100));
        list.add(new AdvancedBean(getString(R.string.pack_UV_release), "V", "DDA52300FFDD77", 2).setCanChange('#', 100));
        list.add(new AdvancedBean(getString(R.string.pack_UV_release_delay), "S", "DDA53C00FFC477", 5));

        list.add(new AdvancedBean(getString(R.string.chg_over_temp), "℃", "DDA51800FFE877", 6).setCanChange('\u0018', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.chg_OT_release), "℃", "DDA51900FFE777", 6).setCanChange('\u0019', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.chg_OT_release_delay), "S", "DDA53A00FFC677", 4));

        list.add(new AdvancedBean(getString(R.string.chg_low_temp), "℃", "DDA51A00FFE677", 6).setCanChange('\u001a', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.chg_LT_release), "℃", "DDA51B00FFE577", 6).setCanChange('\u001b', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.chg_LT_release_delay), "S", "DDA53A00FFC677", 5));

        list.add(new AdvancedBean(getString(R.string.dis_over_temp), "℃", "DDA51C00FFE477", 6).setCanChange('\u001c', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.dis_OT_release), "℃", "DDA51D00FFE377", 6).setCanChange('\u001d', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.dis_OT_release_delay), "S", "DDA53B00FFC577", 4));

        list.add(new AdvancedBean(getString(R.string.dis_low_temp), "℃", "DDA51E00FFE277", 6).setCanChange('\u001e', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.dis_LT_release), "℃", "DDA51F00FFE177", 6).setCanChange('\u001f', 10, 2731));

        list.add(new AdvancedBean(getString(R.string.dis_LT_release_delay), "S", "DDA53B00FFC577", 5));

        list.add(new AdvancedBean(getString(R.string.over_charge_current), "A", "DDA52800FFD877", 7).setCanChange('(', 100));

        list.add(new AdvancedBean(getString(R.string.over_charge_current_release), "S", "DDA53E00FFC277", 8));

        list.add(new AdvancedBean(getString(R.string.over_charge_current_delay), "S", "DDA53E00FFC277", 4));

        list.add(new AdvancedBean(getString(R.string.over_dis_current), "A", "DDA52900FFD777", 7).setCanChange(')', 100));

        list.add(new AdvancedBean(getString(R.string.over_dis_current_release), "S", "DDA53F00FFC177", 8));

        list.add(new AdvancedBean(getString(R.string.over_dis_current_delay), "S", "DDA53F00FFC177", 4));

        list.add(new AdvancedBean(getString(R.string.sense_resistor), "mR", "DDA52C00FFD477", 1).setCanChange(',', 10));

        // These four rows share one command string and differ only in the final argument, 10
        // through 13.
        list.add(new AdvancedBean(getString(R.string.hardware_over_current), "A", "DDA53800FFC877", 10));

        list.add(new AdvancedBean(getString(R.string.hardware_over_current_delay), "mS", "DDA53800FFC877", 11));

        list.add(new AdvancedBean(getString(R.string.hardware_DsgOver_current), "A", "DDA53800FFC877", 12));

        list.add(new AdvancedBean(getString(R.string.hardware_DsgOver_current_delay), "uS", "DDA53800FFC877", 13));

        list.add(new AdvancedBean(getString(R.string.hard_cell_over_voltage), "V", "DDA53600FFCA77", 3).setCanChange('6', 1000));

        // Shares its command with the hard cell under-voltage delay and SC release time rows,
        // which pass 15 and 16 as their final argument.
        list.add(new AdvancedBean(getString(R.string.hard_cell_over_voltage_delay), "S", "DDA53900FFC777", 14));

        list.add(new AdvancedBean(getString(R.string.hard_cell_under_voltage), "V", "DDA53700FFC977", 3).setCanChange('7', 1000));

        list.add(new AdvancedBean(getString(R.string.hard_cell_under_voltage_delay), "S", "DDA53900FFC777", 15));

        list.add(new AdvancedBean(getString(R.string.SC_release_time), "S", "DDA53900FFC777", 16));

        list.add(new AdvancedBean(getString(R.string.balance_start_voltage), "V", "DDA52A00FFD677", 3).setCanChange('*', 1000));

        list.add(new AdvancedBean(getString(R.string.balance_window), "V", "DDA52B00FFD577", 3).setCanChange('+', 1000));

        list.add(new AdvancedBean(getString(R.string.fet_ctrl_time), "S", "DDA53000FFD077", 0));

        AdvancedBean a1 = new AdvancedBean(getString(R.string.nominal_power), "AH", "DDA51000FFF077", 2);
        a1.setCanChange('\u0010', 100);
        list.add(a1);

        AdvancedBean a2 = new AdvancedBean(getString(R.string.cycle_power), "AH", "DDA51100FFEF77", 2);
        a2.setCanChange('\u0011', 100);
        list.add(a2);

        AdvancedBean a3 = new AdvancedBean(getString(R.string.full_charge_vol), "V", "DDA51200FFEE77", 3);
        a3.setCanChange('\u0012', 1000);
        list.add(a3);

        AdvancedBean a4 = new AdvancedBean(getString(R.string.charge_end_vol), "V", "DDA51300FFED77", 3);
        a4.setCanChange('\u0013', 1000);
        list.add(a4);

        AdvancedBean a5 = new AdvancedBean(getString(R.string.voltage_cap80), "V", "DDA53200FFCE77", 3);
        a5.setCanChange('2', 1000);
        list.add(a5);

        AdvancedBean a6 = new AdvancedBean(getString(R.string.voltage_cap60), "V", "DDA53300FFCD77", 3);
        a6.setCanChange('3', 1000);
        list.add(a6);

        AdvancedBean a7 = new AdvancedBean(getString(R.string.voltage_cap40), "V", "DDA53400FFCC77", 3);
        a7.setCanChange('4', 1000);
        list.add(a7);
        AdvancedBean a8 = new AdvancedBean(getString(R.string.voltage_cap20), "V", "DDA53500FFCB77", 3);
        a8.setCanChange('5', 1000);
        list.add(a8);

        AdvancedBean a9 = new AdvancedBean(getString(R.string.discharging_rate), "%", "DDA51400FFEC77", 1);
        a9.setCanChange('\u0014', 10);
        list.add(a9);

        // An empty unit string; the number passed to setCanChange for this row is 1.
        AdvancedBean a10 = new AdvancedBean(getString(R.string.pack_num), "", "DDA52F00FFD177", 0);
        a10.setCanChange('/', 1);
        list.add(a10);
        list.add(new AdvancedBean(getString(R.string.cycle_count), "", "DDA51700FFE977", 0));
        list.add(new AdvancedBean(getString(R.string.serial_number), "", "DDA51600FFEA77", 3));

        // Logs every row once the list is complete, before initRecycler refreshes the adapter.
        for (AdvancedBean a : list) {
            LogUtils.e(a.toString());
        }
    }
}
