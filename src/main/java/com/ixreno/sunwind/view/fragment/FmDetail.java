/*
 * Shows live battery details and refreshes them from event-bus messages. A detail event reads the
 * cached detail from AppCache and fills the charge image, the current, voltage and power items,
 * the protection states, the NTC temperatures, a charge or discharge time estimate and an
 * eight-tile summary grid. A voltage event fills the per-cell voltage grid, using balance states
 * from the last detail. Each of the four RecyclerViews owns a list that is refilled in place and
 * then notified, so init must build every list and adapter before any event is handled.
 * Pull-to-refresh calls FastBleUtils.addWrite, and detail snapshots go to an ObjectBox box, but
 * only on one update in twelve.
 */
package com.ixreno.sunwind.view.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.GetJsonData;
import com.ixreno.lib_base.utils.GsonUtils;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.RecyUtils;
import com.ixreno.lib_base.utils.Utils;
import com.ixreno.lib_base.utils.ble.AppCache;
import com.ixreno.lib_base.utils.ble.BleAX;
import com.ixreno.lib_base.utils.ble.BleJBD;
import com.ixreno.lib_base.utils.ble.BleTB;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.lib_base.view.widget.TipsDialog;
import com.ixreno.sunwind.MyApp;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.bean.DetailCenterBean;
import com.ixreno.sunwind.view.BaseFm;
import com.ixreno.sunwind.view.adapter.AdapterDetailBH;
import com.ixreno.sunwind.view.adapter.AdapterDetailCenter;
import com.ixreno.sunwind.view.adapter.AdapterDetailTemp;
import com.ixreno.sunwind.view.adapter.AdapterDetailVoltage;
import com.ixreno.sunwind.view.widget.DetailRightItemView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FmDetail extends BaseFm {
    @BindView(R.id.id_detail_refresh)
    PullRefreshView mRefresh;
    //电量图片
    @BindView(R.id.id_detail_img_dl)
    ImageView mImgDl;
    //容量 剩余比例
    @BindView(R.id.id_detail_capacity)
    TextView mTeCapacity;
    @BindView(R.id.id_detail_voltage)
    DetailRightItemView mItemVoltage;
    @BindView(R.id.id_detail_current)
    DetailRightItemView mItemCurrent;
    @BindView(R.id.id_detail_power)
    DetailRightItemView mItemPower;
    @BindView(R.id.id_detail_charge_state)
    TextView mTeChargeState;
    @BindView(R.id.id_detail_charge_time)
    TextView mTeChargeTime;
    @BindView(R.id.id_detail_center_recycle)
    RecyclerView mRecycle;
    //保护状态
    @BindView(R.id.id_detail_baohu_recycle)
    RecyclerView mRecycleBH;
    //电压 均衡状态
    @BindView(R.id.id_detail_voltage_recycle)
    RecyclerView mRecycleVoltage;
    //温度 NTC
    @BindView(R.id.id_detail_temp_recycle)
    RecyclerView mRecycleTemp;
    /**
     * Each list is handed to its adapter in init and later only cleared and refilled, never
     * reassigned, because the adapter keeps the same reference and would stop seeing a new list.
     */
    private List<DetailCenterBean> listCenter;
    private List<String> listBH;
    private List<String> listVoltage;
    private List<String> listTemp;
    private AdapterDetailCenter adapterCenter;
    private AdapterDetailBH adapterBH;
    private AdapterDetailVoltage adapterVoltage;
    private AdapterDetailTemp adapterTemp;
    /**
     * Loaded from jieshi.json at the end of init and keyed by protection-state label; while it is
     * null, tapping a protection item shows nothing.
     */
    private JSONObject json;
    /**
     * Both stay null until the first matching event arrives, and setData, setVoltage and
     * setCenterData check for that before reading them.
     */
    private BatteryDetailBean mDetail;
    private BatteryVoltageBean mVoltage;
    private Box<BatteryDetailBean> boxDetail;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * delayed stop runs on that same thread.
     */
    private Handler handler = new Handler();
    /**
     * The try/catch matters because the delayed stop can fire after unbind has set mRefresh to
     * null, and the resulting exception is caught rather than crashing.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mRefresh.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public static Fragment getInstance(){
        return new FmDetail();
    }
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
    @Override
    protected void init() {
        // The box is fetched first so that saveDetail can use it as soon as the first detail event
        // arrives.
        boxDetail = MyApp.getInstance().getBox(BatteryDetailBean.class);
        initRefresh();
        initCenter();
        initBaohu();
        initVoltage();
        initTemp();
        json = GetJsonData.getJson(mContext,"jieshi.json");
    }

    private void initRefresh(){
        mRefresh.setPullNoneFooterView();
        mRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The spinner is stopped 1200 ms after the write is queued, whether or not a reply
                // has arrived by then.
                FastBleUtils.addWrite();
                handler.postDelayed(stopRunnable,1200);
            }
        });
    }
    private void initVoltage(){
        listVoltage = new ArrayList<>();
        adapterVoltage = new AdapterDetailVoltage(listVoltage);
        // Four columns, so the cell voltages wrap every four cells; temperatures use three columns
        // and protection states use five.
        mRecycleVoltage.setLayoutManager(RecyUtils.getGridOnVer(mContext,4));
        mRecycleVoltage.setAdapter(adapterVoltage);
    }
    private void setVoltage(){
        if(mVoltage == null){
            return;
        }
        // The list is rebuilt in full on each voltage event, so the cell count follows the latest
        // reading. If no detail has arrived yet, the balance states are simply left unset.
        listVoltage.clear();
        listVoltage.addAll( mVoltage.getList());
        if(mDetail!= null) {
            adapterVoltage.setBalanceStates(mDetail.getBalanceStates());
        }
        adapterVoltage.notifyDataSetChanged();
    }
    private void initTemp(){
        listTemp = new ArrayList<>();
        adapterTemp = new AdapterDetailTemp(listTemp);
        mRecycleTemp.setLayoutManager(RecyUtils.getGridOnVer(mContext,3));
        mRecycleTemp.setAdapter(adapterTemp);
    }
    private void initBaohu(){
        listBH = new ArrayList<>();
        adapterBH = new AdapterDetailBH(listBH);
        mRecycleBH.setLayoutManager(RecyUtils.getGridOnVer(mContext,5));
        mRecycleBH.setAdapter(adapterBH);

        // Protection labels come from the active BLE protocol object and are loaded only once
        // here; later detail events change only which labels are flagged, through setBh.
        listBH.addAll(FastBleUtils.getBle().getBH());
        adapterBH.notifyDataSetChanged();
        adapterBH.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped label is used both as the dialog title and as the key into json, so
                // labels must match the keys in jieshi.json exactly.
                String key = listBH.get(i);
                if(json !=null){
                    String value = GsonUtils.getString(json,key);
                  TipsDialog.showDialog(mContext,key,value).setButGroupShow(false);
                }
            }
        });
    }
    private void initCenter(){
        listCenter = new ArrayList<>();
        adapterCenter = new AdapterDetailCenter(listCenter);
        mRecycle.setLayoutManager(RecyUtils.getGridOnVer(mContext,4));
        mRecycle.setAdapter(adapterCenter);
        setCenterData();
    }
    private void setData(){
        if(mDetail == null){
            return;
        }
        // The source of the protection state is chosen by the protocol name returned from
        // getBleState. JBD builds it with a context-aware method, while AX and TB both use
        // getState. For any other name the previous states stay, but the adapter is still
        // notified.
        if(BleJBD.NAME.equals(FastBleUtils.getBle().getBleState())) {
            adapterBH.setBh(mDetail.getProtectionOfStateStrNewStateIdMore(mContext));
        }else if(BleAX.NAME.equals(FastBleUtils.getBle().getBleState())){
            adapterBH.setBh(mDetail.getState());
        }else if(BleTB.NAME.equals(FastBleUtils.getBle().getBleState())){
            adapterBH.setBh(mDetail.getState());
        }
        adapterBH.notifyDataSetChanged();

        listTemp.clear();
        // Each NTC reading is passed to roundByScale with scale 1, and the temperature grid is
        // rebuilt from scratch on every detail event.
        for (Float vo: mDetail.getListNTC()){
            listTemp.add(NumUtlis.roundByScale(vo,1));
        }
        adapterTemp.notifyDataSetChanged();

        // The percentage string is parsed to an int by getLeftImg to pick the battery image, and
        // is also shown as text just below.
        mImgDl.setImageResource(getLeftImg(mDetail.getResidualCapacityPercentage()));
        mItemCurrent.setData(mDetail.getCurrent());
        mItemVoltage.setData(mDetail.getTotalVoltage());
        mItemPower.setData(mDetail.getPower());
        mTeCapacity.setText(mDetail.getResidualCapacityPercentage());//设置剩余比例
        calculateDl();//计算电量还剩多少

        // Saving comes last, so that a snapshot is only stored after every view has been filled
        // from it.
        saveDetail();
    }
    /**
     * Counts down between saves. Because it starts at 0, the first detail event always saves.
     */
    private int index = 0;
    private void saveDetail(){
        if(canSave()){
            boxDetail.put(mDetail);
        }
    }
    /**
     * Trace: 0 becomes -1, which is at most 0, so it resets to 12 and returns true. The next
     * eleven calls step 11 down to 1 and return false, and the twelfth reaches 0 and saves again,
     * so one detail in every twelve is stored.
     */
    private boolean canSave(){
        index--;
        if(index<=0){
            index = 12;
            return true;
        }else{
            return false;
        }
    }
    //计算剩余电量
    private void calculateDl(){
        // The sign of the current picks the mode: positive means charging and negative means
        // discharging, while exactly 0 hides both the state text and the time text.
        float fCurrent = AppUtils.getReplaceFloat(mDetail.getCurrent());
        if (fCurrent != 0) { // 充放电流不为0
            double fResidual = AppUtils.getReplaceFloat(mDetail.getResidualCapacity());//剩余容量
            double fCapacity = AppUtils.getReplaceFloat(mDetail.getStandarCapacity());
            float fCurrentAbs = Math.abs(fCurrent);
            double chargeTimeS;
            mTeChargeState.setVisibility(View.VISIBLE);
            mTeChargeTime.setVisibility(View.VISIBLE);
            if (fCurrent > 0) { // 充电
                mTeChargeState.setText(R.string.str_charge_start_);
                mTeChargeTime.setText(R.string.str_charge_time);
                // Charging divides the missing capacity by the current magnitude, for example (100
                // - 40) / 20 = 3.0. Discharging divides what is left, for example 40 / 20 = 2.0.
                // getDoubleOn2 is applied before the result is formatted by Utils.getChargeTime.
                chargeTimeS = NumUtlis.getDoubleOn2((fCapacity - fResidual) / fCurrentAbs);
            } else { // 放电
                mTeChargeState.setText(R.string.str_discharge_start_);
                mTeChargeTime.setText(R.string.str_discharge_time);
                chargeTimeS = NumUtlis.getDoubleOn2(fResidual / fCurrentAbs);
            }

            // The label set a few lines above is read back and the formatted time is appended to
            // it, so the setText calls in each branch must come first.
            mTeChargeTime.setText(mTeChargeTime.getText().toString() + " " + Utils.getChargeTime(chargeTimeS));
        }else {
            mTeChargeState.setVisibility(View.GONE);
            mTeChargeTime.setVisibility(View.GONE);
        }
    }
    /**
     * Bands: 0 or less gives the empty background, and 100 or more gives image 10. Otherwise each
     * step of 10 percent picks an image, such as 1–10 giving image 1, 45 giving image 5, and 91–99
     * giving image 10 through the final else.
     */
    private int getLeftImg(String per){
        int i = Integer.parseInt(per);
        if(i<=0){
            return R.mipmap.img_detail_battery_bg;
        }else if(i>=100){
            return R.mipmap.img_detail_battery_10;
        }else if(i<=10){
            return R.mipmap.img_detail_battery_1;
        }else if(i<=20){
            return R.mipmap.img_detail_battery_2;
        }else if(i<=30){
            return R.mipmap.img_detail_battery_3;
        }else if(i<=40){
            return R.mipmap.img_detail_battery_4;
        }else if(i<=50){
            return R.mipmap.img_detail_battery_5;
        }else if(i<=60){
            return R.mipmap.img_detail_battery_6;
        }else if(i<=70){
            return R.mipmap.img_detail_battery_7;
        }else if(i<=80){
            return R.mipmap.img_detail_battery_8;
        }else if(i<=90){
            return R.mipmap.img_detail_battery_9;
        }else{
            return R.mipmap.img_detail_battery_10;
        }
    }

    /**
     * Rebuilt on every detail event and once from init, when mDetail is still null, so the grid
     * first shows "-" for every value. The order of the eight entries fixes where each tile
     * appears in the four-column grid.
     */
    private void setCenterData() {

        listCenter.clear();
        String standarCapacity = "-";
        String residualCapacity = "-";
        String cycles = "-";
        String hsoc = "-";
        String maxVoltage = "-";
        String minVoltage = "-";
        String maxTemp = "-";
        String minTemp = "-";
        if(mDetail != null) {
            standarCapacity = mDetail.getStandarCapacity();
            residualCapacity = mDetail.getResidualCapacity();
            cycles = mDetail.getCycles();
            hsoc = mDetail.getHsoc();
            maxVoltage = mDetail.getMaxVoltage();
            minVoltage = mDetail.getMinVoltage();
            maxTemp = mDetail.getTemperatureMax();
            minTemp = mDetail.getTemperatureMin();
        }
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_standar_capacity,standarCapacity, "Ah","FCC"));
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_residua_capacityl,residualCapacity,"Ah", "RC"));
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_cycles,cycles,"", getString(R.string.str_cycles)));
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_hsoc,hsoc,"%", "SOH"));
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_v_max,maxVoltage,"V", "Vmax"));
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_v_min,minVoltage,"V", "Vmin"));
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_temp_max,maxTemp,"℃", "Cell Tmax"));
        listCenter.add(new DetailCenterBean(R.mipmap.img_detail_center_temp_min,minTemp,"℃", "Cell Tmin"));
        adapterCenter.notifyDataSetChanged();
    }
    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        switch (message.getCode()) {
            case EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_DETAIL:
                // Dismisses the loading dialog before the views are filled, so it closes even
                // though setData returns early when the cache holds no detail.
                loadDialogDismiss();
                mDetail = AppCache.getDetail();
                setData();
                //采样电池信息单独分出来
                setCenterData();
                break;
            case EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_VOLTAGE://电压
                mVoltage = AppCache.getVoltage();
                setVoltage();
                break;
            case EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_BLE_BH:
                break;
            // On disconnect the hosting activity is closed, taking this fragment with it.
            case EventBusUtils.CODE.CODE_CONNECT_DIS:
                getActivity().finish();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_detail;
    }


    /**
     * The back control is wired through the generated binding and closes the whole hosting
     * activity, not just this fragment.
     */
    @OnClick(R.id.id_detail_back)
    public void onViewClicked() {
        getActivity().finish();
    }
}
