/*
 * Lists a fixed set of AdvancedBean parameter rows in a RecyclerView, queues device reads for them
 * once, and fills in their values as events arrive. initList builds the rows in a fixed order, and
 * that order is the index space shared by initWrite, onMessage and the click handlers. On the
 * first onResume, initWrite queues one fixed command and then each row's read command through
 * FastBleUtils.addWrite. onMessage then writes an event's data into the row at the event's code. A
 * tap runs checkPwd, which may ask for a password, and then change, which for editable rows opens
 * ChangeParamentDialog and queues the built parameter command followed by a read-back.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.BleChangeUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.RecyUtils;
import com.ixreno.lib_base.utils.T;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.lib_base.view.widget.ChangeParamentDialog;
import com.ixreno.lib_base.view.widget.CheckPwdDialog;
import com.ixreno.sunwind.AppConfig;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseFm;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FmAdvancedSettingLeft extends BaseFm{

    @BindView(R.id.id_advanced_setting_recy)
    RecyclerView mRecy;
    /**
     * Backing list handed to the adapter by reference in init, so rows added or updated here show
     * after notifyDataSetChanged. A row's position in it is the index used by clicks, initWrite
     * and onMessage.
     */
    private List<AdvancedBean> list;
    private AdapterAdvancedSetting adapter;
    /**
     * Position of the row whose change dialog was opened last, and -1 until then. The dialog
     * callback looks the row up through this field and passes it with the read-back write.
     */
    private int changeIndex = -1;
    /**
     * Starts true and is cleared on the first onResume, so the initial reads are queued once per
     * fragment instance and not on every return to it.
     */
    private boolean canWrite = true;

    public static Fragment getInstance(){
        return new FmAdvancedSettingLeft();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_advanced_setting_left;
    }

    @Override
    protected void init() {
        mRecy.setLayoutManager(RecyUtils.getLinOnVer(mContext));
        list = new ArrayList<>();
        adapter = new AdapterAdvancedSetting(mContext,list,true);
        mRecy.setAdapter(adapter);
        // The rows are added after the adapter is attached, so the notifyDataSetChanged that
        // follows is what makes them appear.
        initList();
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Every tap, editable row or not, goes through the password step first; position
                // indexes list.
                checkPwd(position);
            }
        });
    }

    private void checkPwd(final int position) {
        // If the static flag is already false, the dialog is skipped and the change starts at
        // once.
        if (!AppConfig.isNeedCheckPwd){
            change(position);
            return;
        }
        CheckPwdDialog.showDialog(mContext, new CheckPwdDialog.OnCheckPwdListener() {
            @Override
            public void onEdPwd(String pwd) {
                // A correct password starts the change and then clears the static flag, so later
                // taps skip the dialog while it stays false. A wrong password only shows a toast
                // and drops the tap.
                if (AppConfig.checkPwd(pwd)){
                    change(position);
                    AppConfig.isNeedCheckPwd = false;
                }else{
                    T.showToast(mContext,R.string.str_pwd_err);
                }
            }
        });
    }

    private void change(int position) {
        AdvancedBean bean = list.get(position);
        // Only rows whose bean reports isCanChange open a dialog; a tap on any other row does
        // nothing.
        if (bean.isCanChange()){
            changeIndex = position;
            ChangeParamentDialog dialog = new ChangeParamentDialog(mContext,bean);
            dialog.setYesOnClickListener(new ChangeParamentDialog.OnChangeParamentListener() {
                @Override
                public void onChange(String content) {
                    // The row is looked up again through changeIndex when the dialog confirms.
                    // Four writes are queued in order: a fixed command, the parameter command, the
                    // row's own read command carrying changeIndex, and a second fixed command.
                    // Both fixed commands carry 100.
                    AdvancedBean bean = list.get(changeIndex);
                    // Rows whose getAdd() is 0 use the three-argument changeParameter, and any
                    // other value is passed as an extra argument. In initList only the ℃ rows call
                    // setCanChange with a third value (2731).
                    String changeParam = bean.getAdd() == 0 ? BleChangeUtils.changeParameter(bean.getCmd(), bean.getNumber(),content)
                            : BleChangeUtils.changeParameter(bean.getCmd(), bean.getNumber(),bean.getAdd(),content);
                    // the parameter write and its read-back are sent between two fixed mode commands
                    FastBleUtils.addWrite(new WriteBean("DD5A00025678FF3077",100),
                            new WriteBean(changeParam,100),
                            new WriteBean(bean.getWrite(),changeIndex),
                            new WriteBean("DD5A01020000FFFD77",100)
                    );
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canWrite){
            canWrite = false;
            initWrite();
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Opting in to the event bus is what lets onMessage receive the events that fill in row
        // values.
        return true;
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        // The event code is used directly as a row index, so code 2 updates the third row,
        // cell_OV_release_delay. Codes above list.size() are ignored. Any exception from list.get,
        // or from casting a non-String payload, is caught and printed, and the table is left
        // unchanged.
        int code = message.getCode();
        if (code <= list.size()){
            try{
                if (list.get(code) != null){
                    list.get(code).setData((String)message.getData());
                    // Redraws the whole list for each event, not just the changed row.
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initWrite() {
        // This local list shadows the field, so this.list is the row list. The first entry carries
        // -1 because it belongs to no row, and each later read carries its row index i. With the
        // 55 rows built in initList, 56 writes are queued. Rows that share a read command, such as
        // indices 2 and 5, queue that command twice under different indices.
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("DD5A00025678FF3077",-1));
        for (int i = 0; i < this.list.size(); i++) {
            list.add(new WriteBean(this.list.get(i).getWrite(),i));
        }
        FastBleUtils.addWrite(list);
    }

    /**
     * The order of the adds fixes every row's index, so inserting or moving a row shifts which row
     * each onMessage code updates and which index initWrite sends. Each bean gets a label, a unit,
     * a read command and a number. Rows that share a command pass different numbers, e.g. 4 and 5
     * for the delay rows at indices 2 and 5.
     */
    private void initList() {
        AdvancedBean bean = new AdvancedBean(getString(R.string.str_baohu_0),"V","DDA52400FFDC77",3);
        // Only rows given setCanChange are editable. It takes a character and a number (1000, 100,
        // 10 or 1), and the ℃ rows also pass 2731.
        bean.setCanChange('$',1000);
        list.add(bean);
        list.add(new AdvancedBean(getString(R.string.cell_OV_release),"V","DDA52500FFDB77",3).setCanChange('%',1000));
        list.add(new AdvancedBean(getString(R.string.cell_OV_release_delay),"S","DDA53D00FFC377",4));

        list.add(new AdvancedBean(getString(R.string.cell_under_voltage),"V","DDA52600FFDA77",3).setCanChange('&',1000));
        list.add(new AdvancedBean(getString(R.string.cell_UV_release),"V","DDA52700FFD977",3).setCanChange('\'',1000));
        list.add(new AdvancedBean(getString(R.string.cell_UV_release_delay),"S","DDA53D00FFC377",5));

        list.add(new AdvancedBean(getString(R.string.pack_over_voltage),"V","DDA52000FFE077",2).setCanChange(' ',100));
        list.add(new AdvancedBean(getString(R.string.pack_OV_release),"V","DDA52100FFDF77",2).setCanChange('!',100));
        list.add(new AdvancedBean(getString(R.string.pack_OV_release_delay),"S","DDA53C00FFC477",4));

        list.add(new AdvancedBean(getString(R.string.pack_under_voltage),"V","DDA52200FFDE77",2).setCanChange('"',100));
        list.add(new AdvancedBean(getString(R.string.pack_UV_release),"V","DDA52300FFDD77",2).setCanChange('#',100));
        list.add(new AdvancedBean(getString(R.string.pack_UV_release_delay),"S","DDA53C00FFC477",5));

        list.add(new AdvancedBean(getString(R.string.chg_over_temp),"℃","DDA51800FFE877",6).setCanChange('\u0018',10,2731));
        list.add(new AdvancedBean(getString(R.string.chg_OT_release),"℃","DDA51900FFE777",6).setCanChange('\u0019',10,2731));
        list.add(new AdvancedBean(getString(R.string.chg_OT_release_delay),"S","DDA53A00FFC677",4));

        list.add(new AdvancedBean(getString(R.string.chg_low_temp),"℃","DDA51A00FFE677",6).setCanChange('\u001a',10,2731));
        list.add(new AdvancedBean(getString(R.string.chg_LT_release),"℃","DDA51B00FFE577",6).setCanChange('\u001b',10,2731));
        list.add(new AdvancedBean(getString(R.string.chg_LT_release_delay),"S","DDA53A00FFC677",5));

        list.add(new AdvancedBean(getString(R.string.dis_over_temp),"℃","DDA51C00FFE477",6).setCanChange('\u001c',10,2731));
        list.add(new AdvancedBean(getString(R.string.dis_OT_release),"℃","DDA51D00FFE377",6).setCanChange('\u001d',10,2731));
        list.add(new AdvancedBean(getString(R.string.dis_OT_release_delay),"S","DDA53B00FFC577",4));

        list.add(new AdvancedBean(getString(R.string.dis_low_temp),"℃","DDA51E00FFE277",6).setCanChange('\u001e',10,2731));
        list.add(new AdvancedBean(getString(R.string.dis_LT_release),"℃","DDA51F00FFE177",6).setCanChange('\u001f',10,2731));
        list.add(new AdvancedBean(getString(R.string.dis_LT_release_delay),"S","DDA53B00FFC577",5));

        list.add(new AdvancedBean(getString(R.string.over_charge_current),"A","DDA52800FFD877",7).setCanChange('(',100));
        list.add(new AdvancedBean(getString(R.string.over_charge_current_release),"S","DDA53E00FFC277",8));
        list.add(new AdvancedBean(getString(R.string.over_charge_current_delay),"S","DDA53E00FFC277",4));

        list.add(new AdvancedBean(getString(R.string.over_dis_current),"A","DDA52900FFD777",7).setCanChange(')',100));
        list.add(new AdvancedBean(getString(R.string.over_dis_current_release),"S","DDA53F00FFC177",8));
        list.add(new AdvancedBean(getString(R.string.over_dis_current_delay),"S","DDA53F00FFC177",4));

        list.add(new AdvancedBean(getString(R.string.sense_resistor),"mR","DDA52C00FFD477",1).setCanChange(',',10));
        list.add(new AdvancedBean(getString(R.string.hardware_over_current),"A","DDA53800FFC877",10));
        list.add(new AdvancedBean(getString(R.string.hardware_over_current_delay),"mS","DDA53800FFC877",11));

        list.add(new AdvancedBean(getString(R.string.hardware_DsgOver_current),"A","DDA53800FFC877",12));
        list.add(new AdvancedBean(getString(R.string.hardware_DsgOver_current_delay),"uS","DDA53800FFC877",13));

        list.add(new AdvancedBean(getString(R.string.hard_cell_over_voltage),"V","DDA53600FFCA77",3).setCanChange('6',1000));
        list.add(new AdvancedBean(getString(R.string.hard_cell_over_voltage_delay),"S","DDA53900FFC777",14));

        list.add(new AdvancedBean(getString(R.string.hard_cell_under_voltage),"V","DDA53700FFC977",3).setCanChange('7',1000));
        list.add(new AdvancedBean(getString(R.string.hard_cell_under_voltage_delay),"S","DDA53900FFC777",15));

        list.add(new AdvancedBean(getString(R.string.SC_release_time),"S","DDA53900FFC777",16));

        list.add(new AdvancedBean(getString(R.string.balance_start_voltage),"V","DDA52A00FFD677",3).setCanChange('*',1000));
        list.add(new AdvancedBean(getString(R.string.balance_window),"V","DDA52B00FFD577",3).setCanChange('+',1000));

        list.add(new AdvancedBean(getString(R.string.fet_ctrl_time),"S","DDA53000FFD077",0));

        bean = new AdvancedBean(getString(R.string.nominal_power),"AH","DDA51000FFF077",2);
        bean.setCanChange('\u0010',100);
        list.add(bean);
        bean = new AdvancedBean(getString(R.string.cycle_power),"AH","DDA51100FFEF77",2);
        bean.setCanChange('\u0011',100);
        list.add(bean);
        bean = new AdvancedBean(getString(R.string.full_charge_vol),"V","DDA51200FFEE77",3);
        bean.setCanChange('\u0012',1000);
        list.add(bean);
        bean = new AdvancedBean(getString(R.string.charge_end_vol),"V","DDA51300FFED77",3);
        bean.setCanChange('\u0013',1000);
        list.add(bean);

        bean = new AdvancedBean(getString(R.string.voltage_cap80),"V","DDA53200FFCE77",3);
        bean.setCanChange('2',1000);
        list.add(bean);

        bean = new AdvancedBean(getString(R.string.voltage_cap60),"V","DDA53300FFCD77",3);
        bean.setCanChange('3',1000);
        list.add(bean);

        bean = new AdvancedBean(getString(R.string.voltage_cap40),"V","DDA53400FFCC77",3);
        bean.setCanChange('4',1000);
        list.add(bean);

        bean = new AdvancedBean(getString(R.string.voltage_cap20),"V","DDA53500FFCB77",3);
        bean.setCanChange('5',1000);
        list.add(bean);

        bean = new AdvancedBean(getString(R.string.discharging_rate),"%","DDA51400FFEC77",1);
        bean.setCanChange('\u0014',10);
        list.add(bean);
        bean = new AdvancedBean(getString(R.string.pack_num),"","DDA52F00FFD177",0);
        bean.setCanChange('/',1);
        list.add(bean);
        list.add(new AdvancedBean(getString(R.string.cycle_count),"","DDA51700FFE977",0));
        list.add(new AdvancedBean(getString(R.string.serial_number),"","DDA51600FFEA77",3));

        // Logs every built row through LogUtils.e once the list is complete.
        for (AdvancedBean bean1 : list){
            LogUtils.e(bean1.toString());
        }
    }
}
