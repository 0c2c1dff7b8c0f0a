/*
 * Holds the latest battery readings and per-device limit values in static fields shared across the
 * app, and rebroadcasts each update over EventBus. Raw hex replies enter through setData, which
 * picks a parser by prefix, caches the resulting bean and posts it under the caller's code. The
 * typed setters and send methods instead cache a ready bean and post it under a fixed code. The
 * four limits are loaded from and written to an ObjectBox box of ParameterBean rows keyed by
 * device name and key. Two separate throttles allow at most one history write per 30 seconds for
 * details and for protection records.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.BaoCuoBean;
import com.ixreno.lib_base.bean.BatteryBaoHuBean;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.FmtHistoryMaxMin;
import com.ixreno.lib_base.bean.JHProtectionTimesBean;
import com.ixreno.lib_base.bean.ParameterBean;
import com.ixreno.lib_base.bean.ParameterBean_;
import com.ixreno.lib_base.bean.ProtectListBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;

import io.objectbox.Box;

public class AppCache {
    /**
     * The four limits stay zero until getParameter or a setter fills them, and canGetParameter
     * treats zero as not loaded.
     */
    public static float maxChargeCurrent;
    public static float maxDisChargeCurrent;
    public static float minItemV;
    public static float maxItemV;
    private static BatteryDetailBean mDetail;
    private static BatteryVoltageBean mVoltage;
    private static BatteryBaoHuBean mBaoHu;

    private static ProtectListBean mProtect;

    private static ProtectionBean mFmtProtection;//保护
    private static ProtectionBean mFmtProtectionNew;//保护new

    private static FmtHistoryMaxMin mFmtHistoryMaxMin;//最高最低历史记录

    private static JHProtectionTimesBean mJHProtectionTimesBean;//保护次数

    /**
     * Resets the limits to zero and drops the cached beans, so canGetParameter returns true again
     * and the matching getters return null. The save throttle timestamps keep their values.
     */
    public static void clear() {
        maxChargeCurrent = 0;
        maxDisChargeCurrent = 0;
        minItemV = 0;
        maxItemV = 0;
        mDetail = null;
        mVoltage = null;
        mBaoHu = null;
        mProtect = null;
        mFmtProtection = null;
        mFmtHistoryMaxMin = null;
        mJHProtectionTimesBean = null;
    }

    /**
     * 设置数据
     */
    public static boolean setData(int code, String data) {
        // Returns true only when the prefix, matched case-insensitively, is DD03, DD04 or DDAA and
        // parsing succeeds. Any other prefix, a null string or a parser exception gives false. The
        // caller's code becomes the event code of the posted bean.
        try {
            if (data.toUpperCase().startsWith("DD03")) {
                mDetail = BatteryDetailBean.getBatteryDetailBean(data);
                // MAC and name come from the current connection. When no device is connected, the
                // name is left unset.
                mDetail.setMac(FastBleUtils.getConnectMAC());
                if (FastBleUtils.getConnectBle() != null) {
                    mDetail.setName(FastBleUtils.getConnectBle().getName());
                }

                // A DD04 reply cached earlier supplies the cell list for the min/max voltages. If
                // DD03 arrives first, this step is skipped.
                if (mVoltage != null) {
                    mDetail.setMaxAndMinVoltage(mVoltage.getList());
                }

                EventBusUtils.post(new EventMessage(code, mDetail));

                // The protection list is built in its own try. A failure here, such as a null
                // connection making getConnectBle().getName() throw, still leaves the detail
                // cached and posted, and the method still returns true.
                try {
                    mProtect = ProtectListBean.get(FastBleUtils.getConnectBle().getName(), FastBleUtils.getConnectBle().getMac(), mDetail.getProtectionOfState());

                    EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_BLE_BC, mProtect));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (data.toUpperCase().startsWith("DD04")) {
                mVoltage = BatteryVoltageBean.getBatteryVoltageBean(data);

                EventBusUtils.post(new EventMessage(code, mVoltage));
                return true;
            } else if (data.toUpperCase().startsWith("DDAA")) {
                mBaoHu = BatteryBaoHuBean.getBLEBH(data);

                EventBusUtils.post(new EventMessage(code, mBaoHu));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when any of the four limits is still zero. For example, after clear() it stays true
     * until all four have been set to non-zero values.
     */
    public static boolean canGetParameter() {
        return maxChargeCurrent == 0 || maxDisChargeCurrent == 0 || minItemV == 0 || maxItemV == 0;
    }

    public static void getParameter(String name, Box<ParameterBean> parameterBox) {
        // Each limit is looked up by the row name ParameterBean.getName builds from the device
        // name and key. When no row exists the current value is kept, so after clear() it stays
        // zero.
        ParameterBean parameterBean = parameterBox.query().equal(ParameterBean_.name, ParameterBean.getName(name, "max_charge")).build().findFirst();
        if (parameterBean != null) {
            maxChargeCurrent = parameterBean.getValue();
        }
        parameterBean = parameterBox.query().equal(ParameterBean_.name, ParameterBean.getName(name, "max_dis_charge")).build().findFirst();
        if (parameterBean != null) {
            maxDisChargeCurrent = parameterBean.getValue();
        }
        parameterBean = parameterBox.query().equal(ParameterBean_.name, ParameterBean.getName(name, "max_v")).build().findFirst();
        if (parameterBean != null) {
            maxItemV = parameterBean.getValue();
        }
        parameterBean = parameterBox.query().equal(ParameterBean_.name, ParameterBean.getName(name, "min_v")).build().findFirst();
        if (parameterBean != null) {
            minItemV = parameterBean.getValue();
        }
    }

    public static float getMaxChargeCurrent() {
        return maxChargeCurrent;
    }

    public static void setMaxChargeCurrent(String name, Box<ParameterBean> parameterBox, float maxChargeCurrent) {
        // The static cache is updated before the row is stored, so getters see the new value even
        // if the put throws.
        AppCache.maxChargeCurrent = maxChargeCurrent;
        parameterBox.put(new ParameterBean(name, "max_charge", maxChargeCurrent));
    }

    public static float getMaxDisChargeCurrent() {
        return maxDisChargeCurrent;
    }

    public static void setMaxDisChargeCurrent(String name, Box<ParameterBean> parameterBox, float maxDisChargeCurrent) {
        AppCache.maxDisChargeCurrent = maxDisChargeCurrent;
        parameterBox.put(new ParameterBean(name, "max_dis_charge", maxDisChargeCurrent));
    }

    public static float getMinItemV() {
        return minItemV;
    }

    public static void setMinItemV(String name, Box<ParameterBean> parameterBox, String val, int type) {
        // Logs the value cached before the change, then converts val through AdvancedBean and
        // delegates. If the result is not a number, Float.parseFloat throws NumberFormatException
        // and the cache is left unchanged.
        LogUtils.e("minItemV-->" + minItemV);
        setMinItemV(name, parameterBox, getValue(val, type));
    }

    public static void setMinItemV(String name, Box<ParameterBean> parameterBox, float minItemV) {
        // The parameter shadows the field here, so this logs the new value, unlike the overload
        // above.
        LogUtils.e("minItemV-->" + minItemV);
        AppCache.minItemV = minItemV;
        parameterBox.put(new ParameterBean(name, "min_v", minItemV));
    }

    public static float getValue(String val, int type) {
        // AdvancedBean turns the raw value and type into a result string, which must parse as a
        // float.
        return Float.parseFloat(new AdvancedBean(val, type).getResult());
    }

    public static float getMaxItemV() {
        return maxItemV;
    }

    public static void setMaxItemV(String name, Box<ParameterBean> parameterBox, String val, int type) {
        // Same flow as setMinItemV: the old value is logged, then val is converted and stored
        // under the max_v key.
        LogUtils.e("maxItemV-->" + maxItemV);
        setMaxItemV(name, parameterBox, getValue(val, type));
    }

    public static void setMaxItemV(String name, Box<ParameterBean> parameterBox, float maxItemV) {
        LogUtils.e("maxItemV-->" + maxItemV);
        AppCache.maxItemV = maxItemV;
        parameterBox.put(new ParameterBean(name, "max_v", maxItemV));
    }

    public static BatteryDetailBean getDetail() {
        return mDetail;
    }

    public static BatteryVoltageBean getVoltage() {
        return mVoltage;
    }

    public static BatteryBaoHuBean getBaoHu() {
        return mBaoHu;
    }

    /**
     * Unlike setData, the typed setters post under fixed event codes. setProtect uses the same
     * code as the protection list built in setData, so listeners receive both sources the same
     * way.
     */
    public static void setProtect(ProtectListBean data) {
        mProtect = data;

        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_BLE_BC, mProtect));
    }

    public static void setDetail(BatteryDetailBean data) {
        mDetail = data;

        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_DETAIL, mDetail));
    }

    public static void setVoltage(BatteryVoltageBean data) {
        mVoltage = data;
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_VOLTAGE, mVoltage));
    }

    public static void setBaoHu(BatteryBaoHuBean data) {
        mBaoHu = data;
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_BLE_BH, mBaoHu));
    }

    /**
     * The send methods cache the bean and post it; a null bean is cached and posted as is.
     */
    public static void sendFmtProtection(ProtectionBean bean) {
        mFmtProtection = bean;
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_FMT_PROTECTION, mFmtProtection));

    }

    public static void sendFmtProtectionNew(ProtectionBean bean) {
        mFmtProtectionNew = bean;
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_FMT_PROTECTION_NOW, mFmtProtectionNew));
    }

    public static void sendFmtHistoryMaxMin(FmtHistoryMaxMin bean) {
        mFmtHistoryMaxMin = bean;
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_FMT_HISTORY, mFmtHistoryMaxMin));
    }

    public static void sendJHProtectionTimesBean(JHProtectionTimesBean bean) {
        mJHProtectionTimesBean = bean;
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_JH_PROTECTION, mJHProtectionTimesBean));
    }

    public static FmtHistoryMaxMin getFmtHistoryMaxMin() {
        return mFmtHistoryMaxMin;
    }

    /**
     * Clears the cached history without posting an event, so listeners keep whatever they last
     * received.
     */
    public static void removeFmtHistoryMaxMin() {
        mFmtHistoryMaxMin = null;
    }

    public static ProtectionBean getFmtProtection() {
        return mFmtProtection;
    }

    public static ProtectionBean getFmtProtectionNew() {
        return mFmtProtectionNew;

    }

    /**
     * Timestamp of the last permitted detail save. It starts at 0, so the first call passes.
     */
    private static long saveTimes;

    /**
     * Passes only when more than 30,000 ms have passed since the last pass, and moves the window
     * only then. For example, a call passes at t, is refused at t+10 s and at t+30 s, and passes
     * at t+31 s.
     */
    private static boolean canSave() {
        if (System.currentTimeMillis() - saveTimes > 30 * 1000) {
            saveTimes = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * A call inside the window drops the bean rather than queueing it.
     */
    public static void save(Box<BatteryDetailBean> batteryDetailBeanBox, BatteryDetailBean detailBean) {
        if (canSave()) {
            batteryDetailBeanBox.put(detailBean);
        }
    }

    /**
     * Separate timestamp, so protection saves are throttled independently of detail saves.
     */
    private static long saveProtectTimes;

    private static boolean canSaveProtect() {
        if (System.currentTimeMillis() - saveProtectTimes > 30 * 1000) {
            saveProtectTimes = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static void saveProtect(Box<BaoCuoBean> baoCuoBeanBox, BaoCuoBean baoCuoBean) {
        if (canSaveProtect()) {
            baoCuoBeanBox.put(baoCuoBean);
        }
    }

    public static JHProtectionTimesBean getJHProtectionTimesBean() {
        return mJHProtectionTimesBean;
    }

    public static ProtectListBean getProtect() {
        return mProtect;
    }
}
