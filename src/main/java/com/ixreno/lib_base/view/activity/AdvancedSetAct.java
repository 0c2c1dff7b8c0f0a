/*
 * Screen that lists device parameters, queues a read command for each row through FastBleUtils and
 * lets the user edit the rows marked changeable. init builds the rows, hands them to the adapter
 * and queues the reads. onMessage treats an event code as a row index and stores the event's data
 * as that row's value. Editing a row opens ChangeParamentDialog, whose callback queues a write
 * command followed by that row's read command. The caller supplies, through open, whether editing
 * is allowed and optional title styling.
 */
package com.ixreno.lib_base.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.BleChangeUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.RecyUtils;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.lib_base.view.widget.ChangeParamentDialog;
import com.ixreno.lib_base.view.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秘籍设置界面
 */

public class AdvancedSetAct extends LibBaseAct {

    TitleView mTitle;
    private List<AdvancedBean> list;
    private AdapterAdvancedSetting adapter;
    RecyclerView mRecy;
    //当前修改项序号
    private int changeIndex = -1;
    //是否可以修改
    private boolean canChange = false;
    /**
     * Optional title styling from the intent; null when the caller passed none.
     */
    private AdvancedSet advanced;

    /**
     * These extra keys must match the ones init reads back.
     */
    public static void open(Context context, AdvancedSet advanced, boolean canChange) {
        Intent intent = new Intent(context, AdvancedSetAct.class);
        intent.putExtra("canChange", canChange);
        intent.putExtra("advanced", advanced);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Sets up the status bar again after the base class did, this time with dark status-bar
        // text.
        ImmersionBar.with(mContext).statusBarDarkFont(true).init();
        // init must come before initEvent because the click listener is attached to the adapter
        // that init creates.
        init();
        initEvent();
    }

    public int setLayoutId() {
        return R.layout.act_advanced_set;
    }

    public void init() {
        mTitle = findViewById(R.id.id_advanced_setting_title);
        mRecy = findViewById(R.id.id_advanced_setting_recy);

        // Defaults to false, so a screen opened without the extra is read-only.
        canChange = getIntent().getBooleanExtra("canChange", false);
        advanced = (AdvancedSet) getIntent().getSerializableExtra("advanced");

        mRecy.setLayoutManager(RecyUtils.getLinOnVer(mContext));
        list = new ArrayList<>();
        // The adapter gets the list while it is still empty; initList then fills it and
        // notifyDataSetChanged refreshes the view.
        adapter = new AdapterAdvancedSetting(mContext, list, canChange);
        mRecy.setAdapter(adapter);
        initList();
        adapter.notifyDataSetChanged();
        // Runs after initList because it builds one read command per row and would otherwise queue
        // only its fixed leading command.
        initWrite();

        if (advanced != null) {
            // A zero field means the caller left it unset, so the TitleView keeps its own value.
            if (advanced.titleBgColor != 0) mTitle.setBackgroundColor(advanced.titleBgColor);
            if (advanced.titleColor != 0) mTitle.setTitleColor(advanced.titleColor);
            if (advanced.titleBackImg != 0) mTitle.setTitleBackImgRes(advanced.titleBackImg);
        }
    }

    public void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final AdvancedBean advancedBean = list.get(position);
                // Both the screen-level flag from the intent and the row's own flag must be true,
                // otherwise the tap does nothing.
                if (canChange && advancedBean.isCanChange()) {
                    // Kept in a field because the dialog callback below looks the row up through
                    // changeIndex, not through the click position.
                    changeIndex = position;
                    ChangeParamentDialog dialog = new ChangeParamentDialog(mContext, advancedBean);
                    dialog.setYesOnClickListener(new ChangeParamentDialog.OnChangeParamentListener() {
                        @Override
                        public void onChange(String value) {
                            String write;
                            AdvancedBean advancedBean = list.get(changeIndex);
                            // A getAdd of zero selects the three-argument changeParameter; any
                            // other value is passed as the extra argument of the four-argument
                            // form.
                            if (advancedBean.getAdd() == 0) {
                                write = BleChangeUtils.changeParameter(advancedBean.getCmd(), advancedBean.getNumber(), value);
                            } else {
                                write = BleChangeUtils.changeParameter(advancedBean.getCmd(), advancedBean.getNumber(), advancedBean.getAdd(), value);
                            }
                            // Queues the built write command first, then the row's own read
                            // command tagged with changeIndex, the number onMessage uses as a row
                            // index.
                            FastBleUtils.addWrite(new WriteBean(write, 100), new WriteBean(advancedBean.getWrite(), changeIndex));
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void initWrite() {
        List<WriteBean> writeBeans = new ArrayList<>();
        // The fixed leading command is tagged -1, outside the row positions 0 to list.size()-1
        // used below.
        writeBeans.add(new WriteBean("DD5A00025678FF3077", -1));
        for (int i = 0; i < list.size(); i++) {
            // Each row's read command is tagged with its position i, the same number onMessage
            // reads from an event code to pick the row to update.
            writeBeans.add(new WriteBean(list.get(i).getWrite(), i));
        }
        FastBleUtils.addWrite(writeBeans);
    }

    @Override
    public void onMessage(EventMessage event) {
        super.onMessage(event);
        // Example: a code of 3 makes the event's data, cast to String, the value of the fourth
        // row, and the whole list is redrawn.
        int eventIndex = event.getCode();
        if (eventIndex <= list.size()) {
            // An exception from the lookup or the String cast is logged and the event is otherwise
            // ignored.
            try {
                if (list.get(eventIndex) != null) {
                    String value = (String) event.getData();
                    list.get(eventIndex).setData(value);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Codes larger than list.size() are not treated as rows; of those, CODE_CONNECT_DIS
            // closes the screen.
            if (event.getCode() == EventBusUtils.CODE.CODE_CONNECT_DIS) {
                finish();
            }
        }
    }

    /**
     * The order of rows here fixes the positions that initWrite uses as tags and onMessage reads
     * as event codes, so inserting or reordering rows shifts every later index. Each row takes a
     * title, a unit, a read command and an integer; rows that also call setCanChange receive a
     * character and one or two integers for editing.
     */
    private void initList() {
        AdvancedBean advancedBean = new AdvancedBean(getString(R.string.str_baohu_0), "V", "DDA52400FFDC77", 3);
        // setCanChange returns the bean, so later rows chain it inside list.add, while this row
        // and the last group call it separately.
        advancedBean.setCanChange('$', 1000);
        list.add(advancedBean);

        list.add(new AdvancedBean(getString(R.string.cell_OV_release), "V", "DDA52500FFDB77", 3).setCanChange('%', 1000));
        // This row and the under-voltage release delay row share one read command and differ only
        // in the final integer, 4 and 5.
        list.add(new AdvancedBean(getString(R.string.cell_OV_release_delay), "S", "DDA53D00FFC377", 4));

        list.add(new AdvancedBean(getString(R.string.cell_under_voltage), "V", "DDA52600FFDA77", 3).setCanChange('&', 1000));
        list.add(new AdvancedBean(getString(R.string.cell_UV_release), "V", "DDA52700FFD977", 3).setCanChange('\'', 1000));
        list.add(new AdvancedBean(getString(R.string.cell_UV_release_delay), "S", "DDA53D00FFC377", 5));

        list.add(new AdvancedBean(getString(R.string.pack_over_voltage), "V", "DDA52000FFE077", 2).setCanChange(' ', 100));
        list.add(new AdvancedBean(getString(R.string.pack_OV_release), "V", "DDA52100FFDF77", 2).setCanChange('!', 100));
        list.add(new AdvancedBean(getString(R.string.pack_OV_release_delay), "S", "DDA53C00FFC477", 4));

        list.add(new AdvancedBean(getString(R.string.pack_under_voltage), "V", "DDA52200FFDE77", 2).setCanChange('\"', 100));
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

        // These four rows share one read command, differ only in the final integer, 10 to 13, and
        // none of them calls setCanChange.
        list.add(new AdvancedBean(getString(R.string.hardware_over_current), "A", "DDA53800FFC877", 10));
        list.add(new AdvancedBean(getString(R.string.hardware_over_current_delay), "mS", "DDA53800FFC877", 11));
        list.add(new AdvancedBean(getString(R.string.hardware_DsgOver_current), "A", "DDA53800FFC877", 12));
        list.add(new AdvancedBean(getString(R.string.hardware_DsgOver_current_delay), "uS", "DDA53800FFC877", 13));


        list.add(new AdvancedBean(getString(R.string.hard_cell_over_voltage), "V", "DDA53600FFCA77", 3).setCanChange('6', 1000));
        list.add(new AdvancedBean(getString(R.string.hard_cell_over_voltage_delay), "S", "DDA53900FFC777", 14));

        list.add(new AdvancedBean(getString(R.string.hard_cell_under_voltage), "V", "DDA53700FFC977", 3).setCanChange('7', 1000));
        list.add(new AdvancedBean(getString(R.string.hard_cell_under_voltage_delay), "S", "DDA53900FFC777", 15));

        list.add(new AdvancedBean(getString(R.string.SC_release_time), "S", "DDA53900FFC777", 16));


        list.add(new AdvancedBean(getString(R.string.balance_start_voltage), "V", "DDA52A00FFD677", 3).setCanChange('*', 1000));
        list.add(new AdvancedBean(getString(R.string.balance_window), "V", "DDA52B00FFD577", 3).setCanChange('+', 1000));
        list.add(new AdvancedBean(getString(R.string.fet_ctrl_time), "S", "DDA53000FFD077", 0));


        AdvancedBean advancedBean1 = new AdvancedBean(getString(R.string.nominal_power), "AH", "DDA51000FFF077", 2);
        advancedBean1.setCanChange('\u0010', 100);
        list.add(advancedBean1);

        AdvancedBean advancedBean2 = new AdvancedBean(getString(R.string.cycle_power), "AH", "DDA51100FFEF77", 2);
        advancedBean2.setCanChange('\u0011', 100);
        list.add(advancedBean2);

        AdvancedBean advancedBean3 = new AdvancedBean(getString(R.string.full_charge_vol), "V", "DDA51200FFEE77", 3);
        advancedBean3.setCanChange('\u0012', 1000);
        list.add(advancedBean3);

        AdvancedBean advancedBean4 = new AdvancedBean(getString(R.string.charge_end_vol), "V", "DDA51300FFED77", 3);
        advancedBean4.setCanChange('\u0013', 1000);
        list.add(advancedBean4);

        AdvancedBean advancedBean10 = new AdvancedBean(getString(R.string.voltage_cap80), "V", "DDA53200FFCE77", 3);
        advancedBean10.setCanChange('2', 1000);
        list.add(advancedBean10);

        AdvancedBean advancedBean11 = new AdvancedBean(getString(R.string.voltage_cap60), "V", "DDA53300FFCD77", 3);
        advancedBean11.setCanChange('3', 1000);
        list.add(advancedBean11);

        AdvancedBean advancedBean12 = new AdvancedBean(getString(R.string.voltage_cap40), "V", "DDA53400FFCC77", 3);
        advancedBean12.setCanChange('4', 1000);
        list.add(advancedBean12);

        AdvancedBean advancedBean13 = new AdvancedBean(getString(R.string.voltage_cap20), "V", "DDA53500FFCB77", 3);
        advancedBean13.setCanChange('5', 1000);
        list.add(advancedBean13);

        AdvancedBean advancedBean9 = new AdvancedBean(getString(R.string.discharging_rate), "%", "DDA51400FFEC77", 1);
        advancedBean9.setCanChange('\u0014', 10);
        list.add(advancedBean9);


        AdvancedBean advancedBean7 = new AdvancedBean(getString(R.string.pack_num), "", "DDA52F00FFD177", 0);
        advancedBean7.setCanChange('/', 1);
        list.add(advancedBean7);


        // The last two rows are built without setCanChange.
        AdvancedBean advancedBean6 = new AdvancedBean(getString(R.string.cycle_count), "", "DDA51700FFE977", 0);
        list.add(advancedBean6);

        AdvancedBean advancedBean5 = new AdvancedBean(getString(R.string.serial_number), "", "DDA51600FFEA77", 3);
        list.add(advancedBean5);

        // Logs each row's toString at error level once the list is complete.
        for (AdvancedBean bean : list) {
            LogUtils.e(bean.toString());
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returns true so the base class registers this screen with EventBus in onCreate and
        // unregisters it in onDestroy.
        return true;
    }

    /**
     * Title styling passed through the intent as a Serializable; each int field counts as unset
     * when zero, which init checks.
     */
    public static class AdvancedSet implements Serializable {
        public int titleBgColor;//背景
        public int titleColor;//标题字体颜色
        public int titleBackImg;//标题返回图标
    }
}
