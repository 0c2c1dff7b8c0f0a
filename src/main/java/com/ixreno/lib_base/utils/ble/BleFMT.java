/*
 * Drives one BLE battery-management link: it supplies the poll writes the link layer sends,
 * reassembles reply frames that start with ':' and end with '~' from notification fragments, and
 * routes each complete frame by a two-character type field to parsers that fill BatteryDetailBean,
 * ProtectionBean and FmtHistoryMaxMin objects and hand them to AppCache. Until the first complete
 * frame arrives, getWrite offers only a test code; after that it polls for detail data in the old
 * or new request form chosen by userOld. setNowIsUpdate switches to a firmware update mode in
 * which replies skip parsing and instead drive a five-step state machine in upDate, paced by
 * delayed posts on a Handler, and closeUpData leaves that mode. Each parser consumes the frame
 * text left to right in fixed-width hex slices, so field widths and order must match the frame
 * layout exactly.
 */
package com.ixreno.lib_base.utils.ble;

import android.os.Handler;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.FmtHistoryMaxMin;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bmob.BmobNotifyUtils;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.DateUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.StringToHex;
import com.ixreno.lib_base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BleFMT implements IBle {

    public static final String NAME = "FMT";

    /**
     * Chooses which detail request getWrite sends once polling starts; it becomes true on its own
     * when a frame of type "54" is parsed, and only setUserOld(boolean) sets it back.
     */
    private boolean userOld = false;//表示是否是老协议

    /**
     * Besides choosing the protocol, this unlocks polling: canSend becomes true, so the next
     * getWrite returns a detail request instead of the test code.
     */
    public void setUserOld(boolean userOld) {
        this.userOld = userOld;
        canSend = true;
    }

    /**
     * Firmware payload writes copied from setNowIsUpdate; addUpData3 queues the whole list at once
     * in step three.
     */
    private List<WriteBean> upDataList;

    /**
     * False until the first complete frame is received (or setUserOld(boolean) is called); while
     * false, getWrite keeps sending only the test code.
     */
    private boolean canSend;
    /**
     * While true, getWrite returns nothing and every complete frame goes to upDate instead of the
     * parsers, so regular polling cannot interleave with update writes.
     */
    private boolean nowIsUpdate;
    /**
     * Test code sent both as the normal probe in getWrite and as the first step of an update,
     * where it carries step code 0x0201.
     */
    private String write_1 = "3a3031373035313030304546437e";
    /**
     * Step-two payload; setNowIsUpdate overwrites it with the caller's data and closeUpData
     * empties it, so this initial value is used only if step two runs without setNowIsUpdate.
     */
    private String write_2 = "3a30313732353130303245303136313632303330343030303430304344434130303030443830303243453234417e";
    private String write_4 = "3a30313734353130303136303136313632303736467e";

    /**
     * Starts in polling mode with canSend false, so the first getWrite call always yields the test
     * code.
     */
    public BleFMT() {
        if (FastBleUtils.getConnectBle() != null) {
            setUserOld(FastBleUtils.getConnectBle().getName());
        }
        canSend = false;
        nowIsUpdate = false;
        upDataList = new ArrayList<>();
    }

    /**
     * Called by the link layer for the next poll; returns a new list each time, empty during an
     * update, else one WriteBean whose code is attached to the reply that comes back.
     */
    @Override
    public List<WriteBean> getWrite() {
        List<WriteBean> mList = new ArrayList<>();
        if (nowIsUpdate) {
            return new ArrayList<>();
        }
        if (!canSend) {//发送test协议
            /*发送测试码*/
            mList.add(new WriteBean(write_1, EventBusUtils.CODE.CODE_FMT_1));
        } else {
            // Both requests are tagged CODE_DASHBOARD_FM_BATTERY_DETAIL; only the request string
            // differs between the old and new protocol.
            if (userOld) {
                mList.add(new WriteBean("3a3031353135303030304546457e", EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_DETAIL));
            } else {
                mList.add(new WriteBean("3a3031353135313030304546447e", EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_DETAIL));
            }
        }

        return mList;
    }

    /**
     * Enters update mode: flags nowIsUpdate before anything is sent so replies are routed to
     * upDate, raises the write and notify timing values in BleConfig from 2 to 20, stores the
     * step-two payload and the step-three list, then starts step one.
     */
    public void setNowIsUpdate(String data, List<WriteBean> list) {
        nowIsUpdate = true;
        FastBleUtils.mandatoryWrite();
        BleConfig.writeTime = 20;
        write_2 = data;
        BleConfig.notifyEndTime = 20;
        upDataList.clear();
        // The list is copied rather than kept, so the caller may reuse or clear its own list after
        // this call.
        upDataList.addAll(list);
        sendUpData1();
    }

    /**
     * Leaves update mode and restores the BleConfig timing values to 2; nowIsUpdate is cleared
     * first so any reply still arriving is parsed as normal data.
     */
    public void closeUpData() {
        nowIsUpdate = false;
        // Removing every pending callback stops delayed steps one, three and five from firing
        // after the update has been closed.
        h.removeCallbacksAndMessages(null);
        write_2 = "";
        BleConfig.writeTime = 2;
        BleConfig.notifyEndTime = 2;
        FastBleUtils.mandatoryWrite();
    }


    /**
     * Frame being assembled across notifications; holds the text after hex conversion, beginning
     * with ':' and complete once it ends with '~'.
     */
    private String FMT_data;

    /**
     * @return true表示已收到完整数据
     */
    @Override
    public boolean sendMsg(final int notifyCode, byte[] value) {
        String ble_str = ByteUtils.byteToString(value);
        // This exact byte sequence is dropped before assembly and reported as not complete, so it
        // never starts or extends a frame.
        if (ble_str.toLowerCase().equals("53543a4552500d0a00")) {
            return false;
        }
        // The notification bytes are turned into a hex string and then back to text; the resulting
        // text is what frames and the slicing parsers work on.
        ble_str = StringToHex.convertHexToString(ble_str);
        // A fragment starting with ':' discards any partial frame and starts a new one; a single
        // fragment that already ends with '~' is a whole frame.
        if (ble_str.startsWith(":")) {
            FMT_data = ble_str;
            if (!FMT_data.endsWith("~")) {
                return false;
            }
        } else {
            // A fragment without the leading ':' continues the current frame, e.g. ":01...45"
            // followed by "...7e~" becomes one frame ending in '~'.
            FMT_data = FMT_data + ble_str;
        }
        if (!FMT_data.endsWith("~")) {
            return false;
        }
        // The first complete frame of any kind unlocks polling, so getWrite switches from the test
        // code to detail requests on its next call.
        canSend = true;
        // During an update, notifyCode is the step code carried by the WriteBean that produced
        // this reply. It drives the step machine in upDate, and the frame is never parsed as
        // battery data.
        if (nowIsUpdate) {
            LogUtils.e("FMT-->UP-DATA-->" + FMT_data);
            upDate(notifyCode, FMT_data);
            return true;
        }
        // Recognised types return here; sendEndProtection and sendHistory have no own catch, so an
        // exception thrown while parsing them makes sendMsg(String) return false and the frame
        // falls through to the post below.
        if (sendMsg(FMT_data)) {
            return true;
        }

        // Frames that sendMsg(String) does not recognise, or whose type read throws, are posted
        // unchanged with their notifyCode.
        EventBusUtils.post(new EventMessage(notifyCode, FMT_data));
        return true;
    }

    /**
     * Dispatches a complete frame by the two characters at index 3 and 4; returns false for an
     * unknown type or when parsing throws, so the caller can forward the raw frame instead.
     */
    public boolean sendMsg(String str) {
        try {
            // Index 0 holds ':', so the type field starts at index 3; e.g. ":015451..." yields
            // "54".
            String ds = Utils.getSubString(str, 3, 2);//协议
            if ("54".equals(ds)) {
                // Seeing an old-protocol frame switches future polls in getWrite to the old
                // request form.
                userOld = true;
                BmobNotifyUtils.addLog("老协议-->" + str);
                sendData(str);//老协议
                return true;
            } else if ("63".equals(ds)) {
                sendHistory(str);//数字历史
                return true;
            } else if ("64".equals(ds)) {
                sendEndProtection(str);//保护状态
                return true;
            } else if ("51".equals(ds)) {
                sendNewData(str);//新协议
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Step one: writes a request with code 0, then after 1500 ms writes the test code with step
     * code 0x0201, whose reply is checked in upDate.
     */
    private void sendUpData1() {
        /*第一步*/
        FastBleUtils.addWrite(new WriteBean("3a3031373135313030304546427e", 0));
        // The delay is posted on h, so closeUpData can cancel it if the update is closed in
        // between.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                FastBleUtils.addWrite(new WriteBean(write_1, 0x0201));
            }
        }, 1500);
    }

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so every delayed
     * update step runs on that thread.
     */
    private Handler h = new Handler();

    /**
     * Step five: after a 2000 ms delay writes the final request tagged 0x0205; upDate calls it
     * both to start step five and to retry it.
     */
    private void sendUpData5() {
        /*发送第五步*/
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("FMT-->发送第五步数据");
                FastBleUtils.addWrite(new WriteBean("3a30313735353130303136303136313632303936437e", 0x0205));
            }
        }, 2000);
    }

    /**
     * 发送升级数据
     *
     * @param stepCode
     * @param data
     */
    private void upDate(int stepCode, String data) {
        // Firmware update state machine. Each branch checks the reply to the step whose code is in
        // stepCode. Every reply that lacks its expected marker posts CODE_UP_DATA_ERR, except in
        // steps one and five, which resend their step instead.
        if (stepCode == 0x0201) {
            /*第一步*/
            if (data.toLowerCase().contains("616202b2")) {
                /*发送第二步*/
                LogUtils.e("FMT-->发送第二步");
                FastBleUtils.addWrite(new WriteBean(write_2, 0x0202));
            } else {
                // Step one is sent again, including its 1500 ms delay, each time a reply lacks the
                // marker.
                sendUpData1();
            }
        } else if (stepCode == 0x0202) {
            // Step two's reply is not inspected; any reply with code 0x0202 schedules step three
            // 3000 ms later.
            LogUtils.e("FMT-->接收第二步数据");
            /*第二步*/
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("FMT-->发送第三步数据");
                    addUpData3();
                }
            }, 3000);
        } else if (stepCode == 0x2031) {
            // Reached for replies to a write tagged 0x2031, which can only come from the payload
            // list queued in step three; the result is reported through CODE_UP_DATA or
            // CODE_UP_DATA_ERR.
            if (data.toLowerCase().contains("61620655bb")) {
                EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_UP_DATA));
            } else {
                EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_UP_DATA_ERR));
            }
        } else if (stepCode == 0x2032) {
            /*第四步*/
            if (data.toLowerCase().contains("61620655bb")) {
                LogUtils.e("FMT-->发送第四步数据");
                // Step four is written only after the reply tagged 0x2032 contains the marker.
                FastBleUtils.addWrite(new WriteBean(write_4, 0x0204));
            } else {
                EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_UP_DATA_ERR));
            }
        } else if (stepCode == 0x0204) {
            LogUtils.e("FMT-->接收第四步数据");
            // On the marker step five is scheduled; otherwise the update stops with
            // CODE_UP_DATA_ERR and no further write is made.
            if (data.toLowerCase().contains("61620806")) {
                sendUpData5();
            } else {
                EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_UP_DATA_ERR));
            }
        } else if (stepCode == 0x0205) {
            if (data.toLowerCase().contains("61620ac3")) {
                LogUtils.e("FMT-->接收第五步数据");
                // CODE_UP_DATA_SUCCESS is posted only here, after step five's reply contains its marker.
                EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_UP_DATA_SUCCESS));
            } else {
                sendUpData5();
            }
        }
    }

    /**
     * Step three: queues the full payload list in one call; the step codes of those writes decide
     * which upDate branch sees their replies.
     */
    private void addUpData3() {
        FastBleUtils.addWrite(upDataList);
    }

    /**
     * 新协议
     *
     * @param str
     */
    private void sendNewData(String str) {

        // One bean collects every field; the connection details are filled only when a device is
        // connected, but parsing continues either way.
        BatteryDetailBean bean = new BatteryDetailBean();
        try {
            if (FastBleUtils.getConnectBle() != null) {
                bean.setInstDate(DateUtils.getAllTime());
                bean.setMac(FastBleUtils.getConnectMAC());
                bean.setName(FastBleUtils.getConnectBle().getName());
                bean.setData(str);
            }
            LogUtils.e("FMT--> sendNewData--> " + str);
            // Skips the 11-character header (':' plus the fields before the payload), so the
            // 14-character timestamp starts at index 0.
            str = str.substring(11);
            /*year,month,day,hour,minute,second*/
            String s = Utils.getSubString(str, 0, 14);
            LogUtils.e("FMT--> time--> " + s);
            str = str.substring(14);
            /*总电压*/
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT--> totalVoltage--> " + s);
            // Eight hex characters in thousandths, rounded to one decimal: "0000CB20" is 52000,
            // giving 52.0.
            bean.setTotalVoltage(NumUtlis.roundByScale(NumUtlis.hexNum(s) / 1000f, 1));
            str = str.substring(8);
            /*电流*/
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT--> current--> " + s);
            // Current uses hexNumSymbolDouble instead of hexNum, then the same divide-by-1000 and
            // one-decimal rounding as the voltage.
            bean.setCurrent(NumUtlis.roundByScale(NumUtlis.hexNumSymbolDouble(s) / 1000f, 1));
            str = str.substring(8);
            /*soc荷电状态*/
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT--> SOC--> " + s);
            // SOC, SOH and cycles are stored as the decimal text of their hex fields, with no
            // scaling.
            bean.setResidualCapacityPercentage(NumUtlis.hexNumToString(s));
            str = str.substring(2);
            /*SOH健康状态*/
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT--> SOH--> " + s);
            bean.setSOH(NumUtlis.hexNumToString(s));
            str = str.substring(2);
            /* 循环次数*/
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT--> cycle--> " + s);
            bean.setCycles(NumUtlis.hexNumToString(s));
            str = str.substring(4);
            /*剩余mAH*/
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT--> remainingCapacity--> " + s);
            // Remaining, full and design capacity are all eight hex characters divided by 1000 and
            // rounded to one decimal; e.g. 0x3039 (12345) gives 12.3.
            bean.setResidualCapacity(NumUtlis.roundByScale(NumUtlis.hexNum(s) / 1000f, 1));
            str = str.substring(8);
            /*满电mAH*/
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT--> fullCapacity--> " + s);
            bean.setFullCapacity(NumUtlis.roundByScale(NumUtlis.hexNum(s) / 1000f, 1));
            str = str.substring(8);
            /*标准mAH*/
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT--> designCapacity--> " + s);
            bean.setStandarCapacity(NumUtlis.roundByScale(NumUtlis.hexNum(s) / 1000f, 1));
            str = str.substring(8);
            /*电芯数量*/
            s = Utils.getSubString(str, 0, 2);
            // The cell count decides how many characters the voltage block takes, so a wrong count
            // shifts every field after it.
            long n = NumUtlis.hexNum(s);
            LogUtils.e("FMT--> cellNum--> " + n);
            bean.setBatteryNumber(String.valueOf(n));
            str = str.substring(2);
            /*电芯电压*/
            long len = n * 4;
            // Four hex characters per cell: 16 cells take 64 characters, which sendVoltages splits
            // back into 16 values.
            s = Utils.getSubString(str, 0, (int) len);
            LogUtils.e("FMT--> voltages--> " + s);
            sendVoltages(bean, s);
            str = str.substring((int) len);
            /*电芯温度ntc数量*/
            n = NumUtlis.hexNum(Utils.getSubString(str, 0, 2));
            LogUtils.e("FMT--> cellNtcNum--> " + n);
            str = str.substring(2);
            len = n * 4;
            s = Utils.getSubString(str, 0, (int) len);
            LogUtils.e("FMT--> cellNtc--> " + s);
            List<Float> mList = new ArrayList<>();
            addTempNew(mList, n, s);
            // With an NTC count of zero the list is empty and get(0) throws; the catch below then
            // ends parsing with only the fields read so far in the bean.
            bean.setTemperature(mList.get(0) + "");
            bean.setListNTC(mList);
            str = str.substring((int) len);
            /*当前工作状态*/
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT--> workState--> " + s);
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT--> switchState--> " + s);
            // Bit 0 of the switch byte is discharge, bit 1 charge and bit 2 weak current, read
            // through the low-bit-first string from getProtection.
            s = getProtection(s);
            bean.setDisCharge("1".equals(Utils.getSubString(s, 0, 1)));//放电
            bean.setCharge("1".equals(Utils.getSubString(s, 1, 1)));//充电
            bean.setWeakCurrent("1".equals(Utils.getSubString(s, 2, 1)));//小电流
            str = str.substring(2);
            /*均衡数量*/
            n = NumUtlis.hexNum(Utils.getSubString(str, 0, 2));
            LogUtils.e("FMT--> equilibriumNum--> " + n);
            str = str.substring(2);
            // Balance bytes are two hex characters each, unlike the four-character cell and NTC
            // entries.
            len = n * 2;
            s = Utils.getSubString(str, 0, (int) len);
            LogUtils.e("FMT--> equilibrium--> " + s);
            setBalanceStatesNew(bean, s);
            // Six protection bytes follow, each expanded low bit first by getProtection and mapped
            // to warning or protection items by the matching add method.
            ProtectionBean protectionBean = new ProtectionBean();

            str = str.substring((int) len);
            /*电压保护*/
            s = getProtection(Utils.getSubString(str, 0, 2));
            addProtectionVoltage(protectionBean, s);
            str = str.substring(2);
            /*电流保护*/
            s = getProtection(Utils.getSubString(str, 0, 2));
            addProtectionCurrent(protectionBean, s);
            str = str.substring(2);
            /*电芯温度*/
            s = getProtection(Utils.getSubString(str, 0, 2));
            addProtectionCellTemp(protectionBean, s);
            str = str.substring(2);
            /*其他温度*/
            s = getProtection(Utils.getSubString(str, 0, 2));
            addProtectionOtherTemp(protectionBean, s);
            str = str.substring(2);
            /*电量保护*/
            s = getProtection(Utils.getSubString(str, 0, 2));
            addProtectionCapacity(protectionBean, s);
            str = str.substring(2);
            /*其他保护*/
            s = getProtection(Utils.getSubString(str, 0, 2));
            addProtectionOther(protectionBean, s);
            // The protection bean is sent before the version fields are read, so it reaches
            // AppCache even if the remaining fields fail to parse.
            AppCache.sendFmtProtectionNew(protectionBean);
            /*预留1*/
            str = str.substring(2);

            // Boot版本
            String boot = Utils.getSubString(str, 0, 2);
            LogUtils.e("Boot版本-->" + boot);
            str = str.substring(2);
            // 硬件版本
            String hardware = Utils.getSubString(str, 0, 2);
            LogUtils.e("硬件版本-->" + hardware);
            str = str.substring(2);
            // 软件版本
            s = Utils.getSubString(str, 0, 2);
            str = str.substring(2);
            //项目名称
            String packName = Utils.getSubString(str, 0, 30);
            // Thirty hex characters are fifteen bytes of text, converted and trimmed; the
            // eight-character date below is converted the same way.
            packName = StringToHex.convertHexToString(packName);
            packName = packName.trim();
            LogUtils.e("packName-->" + packName);
            str = str.substring(30);
            //日期
            String date = Utils.getSubString(str, 0, 8);
            date = StringToHex.convertHexToString(date);
            // The update name is joined as packName-date-boot-hardware, with boot and hardware
            // kept as their raw two-character hex text.
            bean.setUpdateName(packName + "-" + date + "-" + boot + "-" + hardware);
            LogUtils.e("packName-->" + bean.getUpdateName());
            str = str.substring(8);

            /*预留2*/
            s = Utils.getSubString(str, 0, 12);
            /*预留3,校验码*/
            str = str.substring(12);
        } catch (Exception e) {
            // Any failure, such as a frame too short for the next substring, stops parsing here
            // while keeping the fields already set.
            e.printStackTrace();
        }
        // The bean is stored even after an exception, so AppCache may receive a partly filled
        // detail.
        AppCache.setDetail(bean);
    }

    /**
     * Decodes len one-byte temperatures with a 40-degree offset: "41" is 65, stored as 25.0.
     */
    private void addTemp(List<Float> list, long len, String s) {
        for (int i = 0; i < len; i++) {
            int n = i * 2;
            long t = NumUtlis.hexNum(s.substring(n, n + 2)) - 40;
            list.add(Float.valueOf(AppUtils.getReplaceFloat(NumUtlis.roundByScale(t, 1))));
        }
    }

    /**
     * Decodes len temperatures of four hex characters each with hexNumSymbol and no offset,
     * rounded to one decimal; s must hold at least len * 4 characters.
     */
    private void addTempNew(List<Float> list, long len, String s) {
        for (int i = 0; i < len; i++) {
            int n = i * 4;
            double t =  NumUtlis.hexNumSymbol(s.substring(n, n + 4));
            list.add(Float.valueOf(AppUtils.getReplaceFloat(NumUtlis.roundByScale(t, 1))));
        }
    }

    /**
     * Parses a protection-event frame: a timestamp followed by four protection bytes. It has no
     * own catch, so a parse failure propagates to sendMsg(String).
     */
    public void sendEndProtection(String str) {
        LogUtils.e("FMT-->sendEndProtection-->" + str);
        ProtectionBean mBean = new ProtectionBean();
        // Same 11-character header skip as sendNewData, leaving the 14-character timestamp at
        // index 0.
        str = str.substring(11);
        /*year,month,day,hour,minute,second*/
        String s = Utils.getSubString(str, 0, 14);
        LogUtils.e("FMT-->date-->" + s);
        // The first four characters are the year and pass through Utils.getHeight before
        // conversion; month to second are one byte each.
        long y = NumUtlis.hexNum(Utils.getHeight(Utils.getSubString(s, 0, 4)));
        String month = NumUtlis.hexNumToString(Utils.getSubString(s, 4, 2));
        String day = NumUtlis.hexNumToString(Utils.getSubString(s, 6, 2));
        String hour = NumUtlis.hexNumToString(Utils.getSubString(s, 8, 2));
        String minute = NumUtlis.hexNumToString(Utils.getSubString(s, 10, 2));
        String second = NumUtlis.hexNumToString(Utils.getSubString(s, 12, 2));
        // Each part after the year is zero-padded to two digits, giving the form year-MM-dd
        // HH:mm:ss.
        s = y + "-" + Utils.addLeft0(month, 2) + "-" + Utils.addLeft0(day, 2) + " " + Utils.addLeft0(hour, 2) + ":" + Utils.addLeft0(minute, 2) + ":" + Utils.addLeft0(second, 2);
        mBean.setTime(s);
        str = str.substring(14);
        s = Utils.getSubString(str, 0, 2);
        LogUtils.e("FMT-->voltage-->" + s);
        s = getProtection(s);
        addProtectionVoltage(mBean, s);

        str = str.substring(2);
        s = Utils.getSubString(str, 0, 2);
        LogUtils.e("FMT-->current-->" + s);
        addProtectionCurrent(mBean, getProtection(s));

        str = str.substring(2);
        s = Utils.getSubString(str, 0, 2);
        LogUtils.e("FMT-->cellTemp-->" + s);
        addProtectionCellTemp(mBean, getProtection(s));

        str = str.substring(2);
        s = Utils.getSubString(str, 0, 2);
        LogUtils.e("FMT-->otherTemp-->" + s);
        addProtectionOtherTemp(mBean, getProtection(s));

        // Only the voltage, current, cell-temperature and other-temperature bytes appear in this
        // frame; capacity and other protections are not set on this bean.
        AppCache.sendFmtProtection(mBean);
    }

    /**
     * Even bit positions add warning items and odd positions add protection items, pairing each
     * warning with the protection that follows it; s must be the eight-character string from
     * getProtection.
     */
    private void addProtectionOtherTemp(ProtectionBean mBean, String s) {
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 0, 1)), R.string.str_fmt_protection_1);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 1, 1)), R.string.str_fmt_protection_2);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 2, 1)), R.string.str_fmt_protection_3);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 3, 1)), R.string.str_fmt_protection_4);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 4, 1)), R.string.str_fmt_protection_5);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 5, 1)), R.string.str_fmt_protection_6);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 6, 1)), R.string.str_fmt_protection_7);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 7, 1)), R.string.str_fmt_protection_8);
    }

    private void addProtectionCellTemp(ProtectionBean mBean, String s) {
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 0, 1)), R.string.str_fmt_protection_9);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 1, 1)), R.string.str_fmt_protection_10);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 2, 1)), R.string.str_fmt_protection_11);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 3, 1)), R.string.str_fmt_protection_12);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 4, 1)), R.string.str_fmt_protection_13);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 5, 1)), R.string.str_fmt_protection_14);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 6, 1)), R.string.str_fmt_protection_15);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 7, 1)), R.string.str_fmt_protection_16);

    }

    /**
     * Unlike the temperature bytes, this byte has no fixed pattern: bits 0, 3 and 7 are warnings
     * and bits 1, 2, 4, 5 and 6 are protections.
     */
    private void addProtectionCurrent(ProtectionBean mBean, String s) {
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 0, 1)), R.string.str_fmt_protection_17);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 1, 1)), R.string.str_fmt_protection_18);

        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 2, 1)), R.string.str_fmt_protection_19);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 3, 1)), R.string.str_fmt_protection_20);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 4, 1)), R.string.str_fmt_protection_21);

        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 5, 1)), R.string.str_fmt_protection_22);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 6, 1)), R.string.str_fmt_protection_23);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 7, 1)), R.string.str_fmt_protection_24);
    }

    /**
     * Same even-warning, odd-protection pairing as the temperature bytes, across all eight bits.
     */
    private void addProtectionVoltage(ProtectionBean mBean, String s) {
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 0, 1)), R.string.str_fmt_protection_25);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 1, 1)), R.string.str_fmt_protection_26);

        mBean.addWarnItem("1".equals(Utils.getSubString(s, 2, 1)), R.string.str_fmt_protection_27);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 3, 1)), R.string.str_fmt_protection_28);

        mBean.addWarnItem("1".equals(Utils.getSubString(s, 4, 1)), R.string.str_fmt_protection_29);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 5, 1)), R.string.str_fmt_protection_30);

        mBean.addWarnItem("1".equals(Utils.getSubString(s, 6, 1)), R.string.str_fmt_protection_31);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 7, 1)), R.string.str_fmt_protection_32);
    }


    /**
     * 电量保护数据
     *
     * @param mBean
     * @param s
     */
    private void addProtectionCapacity(ProtectionBean mBean, String s) {
        // Only bits 0 to 3 are read: two warnings followed by two protections; bits 4 to 7 are
        // ignored.
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 0, 1)), R.string.str_fmt_protection_33);
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 1, 1)), R.string.str_fmt_protection_34);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 2, 1)), R.string.str_fmt_protection_35);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 3, 1)), R.string.str_fmt_protection_36);
    }

    /**
     * Reads bits 0 to 6 only, bit 0 as a warning and the rest as protections; bit 7 is ignored.
     */
    private void addProtectionOther(ProtectionBean mBean, String s) {
        mBean.addWarnItem("1".equals(Utils.getSubString(s, 0, 1)), R.string.str_fmt_protection_37);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 1, 1)), R.string.str_fmt_protection_38);

        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 2, 1)), R.string.str_fmt_protection_39);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 3, 1)), R.string.str_fmt_protection_40);

        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 4, 1)), R.string.str_fmt_protection_41);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 5, 1)), R.string.str_fmt_protection_42);
        mBean.addProtectionItem("1".equals(Utils.getSubString(s, 6, 1)), R.string.str_fmt_protection_43);
    }


    /**
     * 十六进制转为8位二进制并反转，低位在前
     */
    private String getProtection(String st) {
        // Example: "05" becomes binary "101", padded to "00000101" and reversed to "10100000", so
        // character 0 is bit 0; this is why callers index the result by bit number.
        String binary = NumUtlis.hexNum2(st);
        String padded = Utils.addLeft0(binary, 8);
        return Utils.reverse(padded);

    }

    /**
     * Parses the historical max and min frame in fixed slices and sends the result to AppCache;
     * like sendEndProtection it lets exceptions reach sendMsg(String).
     */
    private void sendHistory(String str) {
        FmtHistoryMaxMin mBean = new FmtHistoryMaxMin();
        LogUtils.e("FMT-->sendHistory-->" + str);
        str = str.substring(11);
        String maxTotalVoltage = Utils.getSubString(str, 0, 8);
        LogUtils.e("FMT-->maxTotalVoltage-->" + maxTotalVoltage);
        // Pack voltages use eight characters and cell voltages four, all divided by 1000 and
        // rounded to two decimals.
        mBean.setMaxVoltage(NumUtlis.roundByScale(NumUtlis.hexNum(maxTotalVoltage) / 1000f, 2));
        str = str.substring(8);
        mBean.setMinVoltage(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, 0, 8)) / 1000f, 2));
        str = str.substring(8);
        mBean.setMaxCell(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, 0, 4)) / 1000f, 2));
        str = str.substring(4);
        mBean.setMinCell(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, 0, 4)) / 1000f, 2));
        str = str.substring(4);
        /*充电最大电流*/
        mBean.setChargeCaxCurrent(NumUtlis.roundByScale(NumUtlis.hexNumSymbolDouble(Utils.getSubString(str, 0, 8)) / 1000f, 2));
        str = str.substring(8);
        /*放电最大电流*/
        mBean.setDischargeMaxCurrent(NumUtlis.roundByScale(NumUtlis.hexNumSymbolDouble(Utils.getSubString(str, 0, 8)) / 1000f, 2));
        str = str.substring(8);
        /*电芯最高温度*/
        float cellTemp = NumUtlis.hexNum(Utils.getSubString(str, 0, 4));
        // Raw values above 40000 are treated as negative by subtracting 65536: 0xFFF6 is 65526,
        // giving -10; values up to 40000 are kept as positive temperatures.
        if (cellTemp > 40000) {
            cellTemp = (65536 - cellTemp) / -1f;
        }
        mBean.setMaxCellTemp(NumUtlis.roundByScale(cellTemp, 1));
        str = str.substring(4);
        /*电芯最低温度*/
        cellTemp = NumUtlis.hexNum(Utils.getSubString(str, 0, 4));
        if (cellTemp > 40000) {
            cellTemp = (65536 - cellTemp) / -1f;
        }
        mBean.setMinCellTemp(NumUtlis.roundByScale(cellTemp, 1));

        // Only the history bean is produced here; no BatteryDetailBean is touched.
        AppCache.sendFmtHistoryMaxMin(mBean);
    }

    /**
     * 协议转换
     *
     * @param str
     */
    private void sendData(String str) {
        // Old-protocol parser: walks the whole frame from index 0 in fixed widths, logging skipped
        // fields and storing the decoded ones in a BatteryDetailBean for AppCache.
        LogUtils.e("FMT-->" + str);
        try {
            String s;
            BatteryDetailBean mBean = new BatteryDetailBean();
            if (FastBleUtils.getConnectBle() != null) {
                mBean.setMac(FastBleUtils.getConnectMAC());
                mBean.setName(FastBleUtils.getConnectBle().getName());
            }
            mBean.setInstDate(DateUtils.getAllTime());
            mBean.setData(str);
            // The first character is the ':' start marker; the next two-character fields are
            // logged only, then the software version is stored as raw text.
            s = Utils.getSubString(str, 0, 1);
            LogUtils.e("FMT-->start-->" + s);
            str = str.substring(1);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->s1-->" + s);
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->s2-->" + s);
            /*软件版本*/
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->version-->" + s);
            mBean.setSoftwareVersion(s);
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->length-->" + s);
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 14);
            LogUtils.e("FMT-->RTC-->" + s);
            /*电芯电压*/
            str = str.substring(14);
            // The voltage block is a fixed 64 characters, i.e. 16 cells of four hex characters,
            // regardless of the cell count field later in the frame.
            s = Utils.getSubString(str, 0, 64);
            LogUtils.e("FMT-->voltages-->" + s);
            sendVoltages(mBean, s);
            /*工作状态*/
            str = str.substring(64);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->workState-->" + s);
            mBean.setWorkState(s);
            /*均衡状态*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->balanceState-->" + s);
            setBalanceStates(mBean, s);
            /*温度*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->temps-->" + s);
            setTemp(mBean, s);
            /*BQ TEMP*/
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->tempBQ-->" + s);
            /*电流*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->current-->" + s);
            // The current field is expanded to 32 binary digits; the top digit is a sign flag and
            // the other 31 are the magnitude.
            s = Utils.addLeft0(NumUtlis.hexNum2(s), 32);
            // Sign and magnitude, not two's complement: "80000BB8" gives sign 1 and magnitude
            // 3000, so the stored text is "-3.0".
            s = ("1".equals(s.substring(0, 1)) ? "-" : "") + NumUtlis.roundByScale(NumUtlis.hex2To10(s.substring(1, 32)) / 1000f, 1);
            mBean.setCurrent(s);
            /*Current Average one minute*/
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->currentAverage-->" + s);
            /*电芯总电压*/
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->voltageTotal-->" + s);
            // Total voltage here is only four hex characters and rounds to two decimals, unlike
            // the eight-character field of the new protocol.
            mBean.setTotalVoltage(NumUtlis.roundByScale(NumUtlis.hexNum(s) / 1000f, 2));
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->voltageOff-->" + s);
            /*电池数量*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->cellNum-->" + s);
            mBean.setBatteryNumber(String.valueOf(NumUtlis.hexNum(s)));
            /*循环次数*/
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->cycles-->" + s);
            mBean.setCycles(String.valueOf(NumUtlis.hexNum(s)));
            /*SOC --> %*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->SOC-->" + s);
            mBean.setResidualCapacityPercentage(String.valueOf(NumUtlis.hexNum(s)));
            /*DesignCapacity --> mAh*/
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->designCapacity-->" + s);
            /*RemainingCapacityAH --> mAh*/
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->remainingCapacity-->" + s);
            // 12345 mAh gives 12.3.
            mBean.setResidualCapacity(NumUtlis.roundByScale(NumUtlis.hexNum(s) / 1000f, 1));
            /*FullChargeCapacity --> mAh*/
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->capacityFull-->" + s);
            // The full-charge field is stored through setStandarCapacity, while the
            // design-capacity field above is only logged.
            mBean.setStandarCapacity(NumUtlis.roundByScale(NumUtlis.hexNum(s) / 1000f, 1));
            /*SOH --> %*/
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->SOH-->" + s);
            mBean.setSOH(NumUtlis.hexNumToString(s));
            /*SOC2*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->SOC2-->" + s);
            /*Flags*/
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->flags-->" + s);
            /*LearnedStatus*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->learnedStatus-->" + s);
            /*Serial Number*/
            str = str.substring(2);
            s = Utils.getSubString(str, 0, 4);
            LogUtils.e("FMT-->serialNumber-->" + s);
            mBean.setSerialNumber(s);
            /*ManufactureData*/
            str = str.substring(4);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->mfrDate-->" + s);
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 16);
            LogUtils.e("FMT-->makeName-->" + s);
            /*keep*/
            str = str.substring(16);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->keep_1-->" + s);
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->keep_2-->" + s);
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 8);
            LogUtils.e("FMT-->keep_3-->" + s);

            /*校验位*/
            str = str.substring(8);
            s = Utils.getSubString(str, 0, 2);
            LogUtils.e("FMT-->check-->" + s);
            // Stored only when every slice succeeded; any exception above skips this call and
            // leaves AppCache untouched for this frame.
            AppCache.setDetail(mBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the whole hex string as one number and reverses all its bits, so index 0 is the
     * lowest bit of the last byte.
     */
    private void setBalanceStatesNew(BatteryDetailBean mbean, String hex) {
        String aBinary;
        // Padding to four bits per hex character keeps leading zero bits, so the array length is
        // always hex.length() * 4.
        aBinary = Utils.addLeft0(NumUtlis.hexNum2(hex), hex.length() * 4);
        // Example: "0102" becomes "0000000100000010", reversed to "0100000010000000", so indexes 1
        // and 8 are true.
        char[] achars = new StringBuilder(aBinary).reverse().toString().toCharArray();
        boolean[] abool = new boolean[achars.length];
        for (int i = 0; i < achars.length; i++) {
            if ("1".equals(String.valueOf(achars[i]))) {
                abool[i] = true;
            } else {
                abool[i] = false;
            }
        }
        mbean.setBalanceStates(abool);
    }

    /**
     * 解析均衡
     *
     * @param mbean
     * @param hex
     */
    private void setBalanceStates(BatteryDetailBean mbean, String hex) {
        // Old-protocol balance: two bytes, each reversed on its own, so bits 0 to 7 of the first
        // byte fill indexes 0 to 7 and the second byte fills 8 to 15.
        int a = 0;
        int b = 2;
        String a1 = Utils.getSubString(hex, a, 2);
        String b1 = Utils.getSubString(hex, b, 2);
        a1 = Utils.addLeft0(NumUtlis.hexNum2(a1), 8);
        b1 = Utils.addLeft0(NumUtlis.hexNum2(b1), 8);
        String aBinary = new StringBuilder(a1).reverse().toString();
        String bBinary = new StringBuilder(b1).reverse().toString();
        // For "0102" this gives true at indexes 0 and 9, unlike setBalanceStatesNew, which gives 1
        // and 8 for the same hex.
        char[] achars = (aBinary + bBinary).toCharArray();
        boolean[] abool = new boolean[achars.length];
        for (int i = 0; i < achars.length; i++) {
            if ("1".equals(String.valueOf(achars[i]))) {
                abool[i] = true;
            } else {
                abool[i] = false;
            }
        }
        mbean.setBalanceStates(abool);
    }


    /**
     * Reads four one-byte sensors with a 40-degree offset, e.g. "41" becomes 25.0; the first one
     * is also used as the headline temperature.
     */
    private void setTemp(BatteryDetailBean bean, String s) {
        List<Float> list = new ArrayList<>();
        /*温度传感器数量*/
        long len = 4;
        // The count is fixed at four, so s needs at least eight characters or substring throws
        // into sendData's catch.
        for (int i = 0; i < len; i++) {
            int n = i * 2;
            long ts = (NumUtlis.hexNum(s.substring(n, n + 2)));
            list.add(Float.valueOf(AppUtils.getReplaceFloat(NumUtlis.roundByScale(ts - 40, 1))));
        }
        bean.setListNTC(list);
        bean.setTemperature(String.valueOf(list.get(0)));
    }

    /**
     * 设置电压
     *
     * @param bean
     * @param s
     */
    private void sendVoltages(BatteryDetailBean bean, String s) {
        // Splits s into four-character cell values in millivolts, keeps those above 5 as volts
        // with three decimals, derives min and max and stores the list in both the bean and
        // AppCache.
        int len = s.length() / 4;
        BatteryVoltageBean battery = new BatteryVoltageBean();
        battery.getList().clear();
        for (int i = 0; i < len; i++) {
            int n = i * 4;
            double millivolts = (NumUtlis.hexNum(s.substring(n, n + 4)));
            // Readings of 5 mV or less are dropped, e.g. "0000" for an empty slot, so the list can
            // be shorter than the number of groups.
            if (millivolts > 5) {
                battery.getList().add(NumUtlis.roundByScale(millivolts / 1000, 3));
            }
        }
        // Zero is used as the unset mark for both extremes; because only values above 5 mV are
        // kept, every kept voltage is above zero and replaces it.
        float minVoltage = 0, maxVoltage = 0;
        try {
            for (String d : battery.getList()) {
                float voltage = AppUtils.getReplaceFloat(d);
                if (minVoltage == 0) {
                    minVoltage = voltage;
                }
                if (maxVoltage == 0) {
                    maxVoltage = voltage;
                }
                if (minVoltage > voltage) {
                    minVoltage = voltage;
                }
                if (maxVoltage < voltage) {
                    maxVoltage = voltage;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no cells kept, both extremes stay at 0 and are stored as such.
        battery.setMaxV(NumUtlis.roundByScale(maxVoltage, 3));
        battery.setMinV(NumUtlis.roundByScale(minVoltage, 3));
        bean.setMaxAndMinVoltage(battery.getList());
        AppCache.setVoltage(battery);
    }


    /**
     * Returns the constant NAME used to identify this protocol handler.
     */
    @Override
    public String getBleState() {
        return NAME;
    }

    /**
     * Builds a new list of the 13 protection labels on each call, so callers may modify it freely.
     */
    @Override
    public List<String> getBH() {
        List<String> list = new ArrayList<>();
        list.add("COV");
        list.add("CUV");
        list.add("DV");
        list.add("OTC");
        list.add("OTD");
        list.add("POV");
        list.add("PUV");
        list.add("SCD");
        list.add("UTC");
        list.add("UTD");
        list.add("OCC1");
        list.add("OCD1");
        list.add("OCD2");
        return list;
    }

    /**
     * Reports the current protocol choice, including a switch made by parsing a type "54" frame.
     */
    public boolean userOld() {
        return userOld;
    }

    /**
     * True from setNowIsUpdate until closeUpData.
     */
    public boolean isUpdate() {
        return nowIsUpdate;
    }

    /**
     * Leaves every field unchanged, so the constructor's call with the device name does not alter
     * userOld or canSend.
     */
    public void setUserOld(String name) {
    }

}
