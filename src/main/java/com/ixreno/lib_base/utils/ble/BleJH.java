/*
 * Polls a battery monitor whose replies start with 5a13 and end with a four-hex-digit CRC, and
 * turns each verified reply into battery detail, cell voltage and protection-count data in
 * AppCache. While canSendFirst is true, getWrite puts two setup writes before the query; the flag
 * holds at start and again after six seconds with no notification. sendMsg(int, byte[]) clears the
 * flag, stamps endMsgTime and appends packets to sbNotify until the CRC matches. It then calls
 * sendMsg(String), which slices the hex string into fields of fixed width.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.JHProtectionTimesBean;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.CRC;
import com.ixreno.lib_base.utils.DateUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.StringToHex;
import com.ixreno.lib_base.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BleJH implements IBle {

    public static final String NAME = "JH";
    /**
     * Set back to true by getWrite after a six-second gap and cleared by every call to
     * sendMsg(int, byte[]), so the setup writes go out only while the device has been silent.
     */
    public boolean canSendFirst = true;
    /**
     * Time of the last notification handled by sendMsg(int, byte[]); it is 0 before the first one,
     * so the first getWrite always sees a gap of more than six seconds.
     */
    private long endMsgTime = 0;
    private boolean isSendOpenMsg = false;
    private byte[] sbNotify;

    @Override
    public List<WriteBean> getWrite() {
        List<WriteBean> cmds = new ArrayList<>();
        // For example, if the last notification came seven seconds ago, the setup writes are
        // queued again.
        if (System.currentTimeMillis() - endMsgTime > 6 * 1000) {
            canSendFirst = true;
        }
        if (canSendFirst) {
            WriteBean writeBean = new WriteBean("41542b534c4545503d312c310d0a", 0);
            writeBean.setChangeName(true);
            cmds.add(writeBean);
            WriteBean bean = new WriteBean("41542b455849540d0a", 0);
            bean.setChangeName(true);
            cmds.add(bean);
        }
        cmds.add(new WriteBean("5a13005ce3", EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_DETAIL));
        return cmds;
    }

    @Override
    public boolean sendMsg(int notifyCode, byte[] sbNotify) {
        try {
            //发送过指令了，修改标识
            canSendFirst = false;
            //结束了发送指令，记录时间
            endMsgTime = System.currentTimeMillis();

            //如果前面不包含5a13就一直拼接，知道校验码相同为止
            String str = ByteUtils.byteToString(sbNotify).toLowerCase();
            // A packet starting with "5a13" starts a new buffer and drops any partial one. Other
            // packets are appended to the current buffer.
            if (str.startsWith("5a13")) {
                this.sbNotify = sbNotify;
            } else {
                // If a continuation arrives while sbNotify is null (before any frame, or right
                // after a verified one), this throws; the catch prints it and the method still
                // returns true.
                int l = this.sbNotify.length;
                this.sbNotify = Arrays.copyOf(this.sbNotify, l + sbNotify.length);
                System.arraycopy(sbNotify, 0, this.sbNotify, l, sbNotify.length);
            }
            // The whole buffer is re-encoded here, and this string is not lower-cased, so the CRC
            // comparison below lower-cases both sides.
            str = ByteUtils.byteToString(this.sbNotify);
            //最后四位校验码是否相等
            String crc = CRC.getCRC(str.substring(0, str.length() - 4));
            String crc2 = Utils.getHeight(crc);
            String crc1 = str.substring(str.length() - 4);
            // The received CRC is accepted, ignoring case, either in the form CRC.getCRC returns
            // or in the Utils.getHeight form of it. On a match the frame is parsed and the buffer
            // is reset to null, so the next packet must start a new frame.
            if (crc.toLowerCase().equals(crc1.toLowerCase()) || crc2.toLowerCase().equals(crc1.toLowerCase())) {
                sendMsg(str);
                this.sbNotify = null;
            } else {
                // No match yet: the buffer is kept so that later packets can complete it.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * 这里对返回来的数据做一个解析
     */
    public void sendMsg(String frame) {
        // Each field below is read from the front of frame and then cut off with substring, so
        // every offset is relative to the previous cut; inserting or resizing one field shifts all
        // the later ones.
        BatteryDetailBean batteryDetailOld = new BatteryDetailBean();
        //广播下来的数据需要记录连接蓝牙设备的信息
        if (FastBleUtils.getConnectBle() != null) {
            batteryDetailOld.setInstDate(DateUtils.getAllTime());
            batteryDetailOld.setMac(FastBleUtils.getConnectMAC());
            batteryDetailOld.setName(FastBleUtils.getConnectBle().getName());
            batteryDetailOld.setData(frame);
        }
        try {
            //总电流
            frame = frame.substring(6);
            String totalCurrent = Utils.getSubString(frame, 0, 8);
            batteryDetailOld.setCurrent(String.valueOf(NumUtlis.hexNumSymbolDouble(totalCurrent)) + "");
            //满容量
            frame = frame.substring(8);
            String fullCapacity = Utils.getSubString(frame, 0, 8);
            // Capacities are eight hex characters, divided by 1000 and rounded to two decimals;
            // for example, 0000C350 (50000) gives 50.00.
            batteryDetailOld.setFullCapacity(getParameter(fullCapacity, 1000, 2));
            //标称容量
            frame = frame.substring(8);
            String NominalCapacity = Utils.getSubString(frame, 0, 8);
            batteryDetailOld.setStandarCapacity(getParameter(NominalCapacity, 1000, 2));

            //剩余容量
            frame = frame.substring(8);
            String surplusCapacity = Utils.getSubString(frame, 0, 8);
            batteryDetailOld.setResidualCapacity(getParameter(surplusCapacity, 1000, 2));
            //总电压
            frame = frame.substring(8);
            String totalVoltage = Utils.getSubString(frame, 0, 4);
            // Total voltage is four hex characters, also divided by 1000 and rounded to two
            // decimals; 0CE4 (3300) gives 3.30.
            batteryDetailOld.setTotalVoltage(getParameter(totalVoltage, 1000, 2));
            //剩余容量百分比
            frame = frame.substring(4);
            String surplusCapacityResidual = Utils.getSubString(frame, 0, 4);
            // Percentage and cycle count use a divisor of 1 with no decimals, so the raw value is
            // kept as a whole number.
            batteryDetailOld.setResidualCapacityPercentage(getParameter(surplusCapacityResidual, 1, 0));
            //循环次数
            frame = frame.substring(4);
            String circleTimes = Utils.getSubString(frame, 0, 4);
            batteryDetailOld.setCycles(getParameter(circleTimes, 1, 0));

            //当前校准后的剩余容量  这里没处理
            frame = frame.substring(4);
            String x5 = Utils.getSubString(frame, 0, 4);
            //当前校准前的剩余容量  这里没处理
            frame = frame.substring(4);
            String x6 = Utils.getSubString(frame, 0, 4);
            //当前校准前的总电压  这里没处理
            frame = frame.substring(4);
            String x7 = Utils.getSubString(frame, 0, 4);
            //当前的校准电流  这里没处理
            frame = frame.substring(4);
            String x8 = Utils.getSubString(frame, 0, 4);
            //温度
            frame = frame.substring(4);
            String temperature1 = Utils.getSubString(frame, 0, 4);
            List<Float> nct = new ArrayList<>();
            // Temperatures are the hexNumSymbol value divided by 10 and rounded to one decimal; a
            // raw value of 250 gives 25.0. The same value goes to setTemperature and, as a float,
            // to the NTC list.
            String temperature1Float = NumUtlis.roundByScale(NumUtlis.hexNumSymbol(temperature1) / 10f, 1);
            batteryDetailOld.setTemperature(temperature1Float);
            nct.add(AppUtils.getReplaceFloat(temperature1Float));
            //ntc2
            frame = frame.substring(4);
            String temperature2 = Utils.getSubString(frame, 0, 4);
            temperature2 = NumUtlis.roundByScale(NumUtlis.hexNumSymbol(temperature2) / 10f, 1);
            nct.add(AppUtils.getReplaceFloat(temperature2));
            batteryDetailOld.setListNTC(nct);
            //这里跳过ntc2及后面不解析的数据
            frame = frame.substring(4);
            frame = frame.substring(4);
            frame = frame.substring(4);
            frame = frame.substring(4);
            frame = frame.substring(4);
            frame = frame.substring(4);

            //电芯电压
            setVoltages(batteryDetailOld, Utils.getSubString(frame, 0, 64));
            frame = frame.substring(64);
            batteryDetailOld.setErrTimes(NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4)));
            //满容量
            frame = frame.substring(4);
            String secondFullCapacity = Utils.getSubString(frame, 0, 8);
            // This second full-capacity field overwrites the value set from the first one.
            batteryDetailOld.setFullCapacity(getParameter(secondFullCapacity, 1000, 2));
            //序列号
            frame = frame.substring(8);
            String serialNumber = Utils.getSubString(frame, 0, 16);
            batteryDetailOld.setSerialNumber(StringToHex.convertHexToString(serialNumber));

            //错误情况
            frame = frame.substring(16);
            JHProtectionTimesBean p = new JHProtectionTimesBean();
            //放电过流
            p.addTimes(KeyValueBean.get(R.string.str_discharge_over_current_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //放电高温
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_discharge_high_temperature_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //放电低温
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_discharge_low_temperature_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //电芯欠压
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_cell_undervoltage_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //组电池欠压
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_pack_undervoltage_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //短路
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_short_circuit_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //充电过流
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_charge_over_current_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //充电高温
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_charge_high_temperature_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //充电低温
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_charge_low_temperature_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //电芯过压
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_cell_overvoltage_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));
            //组电池过压
            frame = frame.substring(4);
            p.addTimes(KeyValueBean.get(R.string.str_pack_overvoltage_times, NumUtlis.hexNumToString(Utils.getSubString(frame, 0, 4))));

            //最后一次电池组和电芯过压
            frame = frame.substring(4);
            // The three "last" values use different widths: the voltage is four characters divided
            // by 1000, the temperature is four characters divided by 10, and the current is eight
            // characters.
            p.addLast(KeyValueBean.get(R.string.str_last_pack_overvoltage, getParameter(Utils.getSubString(frame, 0, 4), 1000, 2)));
            //最后一次异常温度
            frame = frame.substring(4);
            String lastTemperature = Utils.getSubString(frame, 0, 4);
            p.addLast(KeyValueBean.get(R.string.str_last_abnormal_temp, NumUtlis.roundByScale(NumUtlis.hexNumSymbol(lastTemperature) / 10f, 1)));
            //最后一次异常电流
            frame = frame.substring(4);
            String lastCurrent = Utils.getSubString(frame, 0, 8);
            p.addLast(KeyValueBean.get(R.string.str_last_abnormal_current, String.valueOf(NumUtlis.hexNumSymbolDouble(lastCurrent))));

            // Reached only if every field parsed. A frame too short for these offsets throws
            // inside the try, so parsing stops at that field and p is never sent.
            AppCache.sendJHProtectionTimesBean(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送数据到电池信息
        AppCache.setDetail(batteryDetailOld);
    }

    /**
     * 解析电芯电压和最大、平均、最小信息
     */
    private void setVoltages(BatteryDetailBean b, String hex) {
        try {

            BatteryVoltageBean voltages = new BatteryVoltageBean();
            List<String> list = new ArrayList<>();
            while (hex.length() >= 4) {
                // For example, if Utils.getHeight returns 0CE4, dividing 3300 by 1000 gives 3.300.
                // Slots that parse to zero or less are left out, so 16 slots with 13 nonzero
                // readings yield 13 entries.
                String parameter = getParameter(Utils.getHeight(Utils.getSubString(hex, 0, 4)), 1000, 3);
                if (AppUtils.getReplaceFloat(parameter) > 0) {
                    list.add(parameter);
                }
                hex = hex.substring(4);
            }
            // The same list feeds the detail's max and min values and the voltage bean sent to
            // AppCache; an exception in the loop leaves both untouched.
            b.setMaxAndMinVoltage(list);
            voltages.setList(list);
            AppCache.setVoltage(voltages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工具类，把十六进转换成10进制
     *
     * @param hex 字符串
     * @param x   除法
     */
    private String getParameter(String hex, float x, int m) {

        // hexNum(hex) / x rounded to m places. For example, 3300 with x = 1000 and m = 3 gives
        // 3.300.
        return NumUtlis.roundByScale(NumUtlis.hexNum(hex) / x, m);
    }

    @Override
    public List<String> getBH() {
        // No protection names are defined for this device, so a new empty list is returned.
        return new ArrayList<>();
    }


    @Override
    public String getBleState() {
        return NAME;
    }
}
