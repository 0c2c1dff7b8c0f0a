/*
 * Implements the IBle contract for batteries polled with a single request. getWrite supplies that
 * request tagged CODE_DATA, and sendMsg reassembles notification chunks into a CRC-checked frame.
 * A valid CODE_DATA frame is decoded into a BatteryDetailBean and cell voltages that are handed to
 * AppCache, which posts them over EventBus; frames for any other code are posted raw. The partial
 * frame in sbNotify is shared between calls, so chunks must arrive in order and belong to one
 * frame at a time. getBH lists the protection labels that setState can report.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.CRC;
import com.ixreno.lib_base.utils.DateUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.Utils;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BleAX implements IBle {

    public static final String NAME = "AX";


    /**
     * Event code attached to the polling request; sendMsg uses it to choose decoding over a raw
     * post.
     */
    public static final int CODE_DATA = 0x3001;//基础信息

    @Override
    public List<WriteBean> getWrite() {
        List<WriteBean> writes = new ArrayList<>();
        // One request is issued per poll, tagged so that its reply is decoded by setBatteryData.
        writes.add(new WriteBean("0103100000284114", CODE_DATA));
        return writes;
    }

    /**
     * Partial frame carried across sendMsg calls; null means no frame is in progress.
     */
    private byte[] sbNotify;

    /**
     * Chunks are appended until the frame's trailing CRC matches. On a mismatch the buffer is
     * kept, so the next chunk extends it, until it reaches the length the frame declares (byte 2
     * plus 5 for a read reply, 8 for a write echo): then it cannot become valid and is dropped.
     */
    @Override
    public boolean sendMsg(int waitOnWhat, byte[] bytes) {
        if (sbNotify == null) {
            // The first chunk is kept by reference, and later chunks are appended into a new
            // array.
            sbNotify = bytes;
            LogUtils.e("AX-->sendMsg-->start-->1-->" + ByteUtils.byteToString(sbNotify));
        } else {
            int oldLength = sbNotify.length;
            sbNotify = Arrays.copyOf(sbNotify, oldLength + bytes.length);
            System.arraycopy(bytes, 0, sbNotify, oldLength, bytes.length);
            LogUtils.e("AX-->sendMsg-->start-->2-->" + ByteUtils.byteToString(sbNotify));
        }

        // At least 4 bytes are needed before a CRC can be split off. This also guarantees that
        // byte 2 exists for the length check below.
        if (sbNotify.length > 3) {
            String receiveHexString = HexUtil.formatHexString(sbNotify);

            // The received CRC is compared against one computed over everything before the last
            // four hex characters (two bytes). Both are lowercased, so hex case does not matter.
            String recCRC16 = Utils.getSubStringOnD(receiveHexString, 3, 4).toLowerCase();
            String computeCRC16 = CRC.getCRC(Utils.getSubString(receiveHexString, 0, receiveHexString.length() - 4)).toLowerCase();

            LogUtils.e("AX-->crc--> " + recCRC16 + "   crc16-->" + computeCRC16);

            if (!recCRC16.equals(computeCRC16)) {
                // Worked example: if byte 1 is 0x03 and byte 2 is 0x50 (80), an invalid buffer is
                // dropped once it holds 85 bytes. With any other byte 1 it is dropped at 8.
                if (sbNotify.length >= (sbNotify[1] == 0x03 ? (sbNotify[2] & 0xff) + 5 : 8)) sbNotify = null;
                return false;
            }
            // Only CODE_DATA replies are decoded here. Any other code is posted as the raw string
            // for its listener to parse.
            if (waitOnWhat == CODE_DATA) {
                setBatteryData(ByteUtils.byteToString(sbNotify));
            } else {
                EventBusUtils.post(new EventMessage(waitOnWhat, ByteUtils.byteToString(sbNotify)));
            }
            // The buffer is reset after a complete, valid frame, so the next frame starts empty.
            sbNotify = null;
            return true;
        }
        return false;
    }

    @Override
    public List<String> getBH() {
        // These 13 labels are exactly the ones setState can emit, in a different order.
        List<String> bh = new ArrayList<>();
        bh.add("COV");
        bh.add("CUV");
        bh.add("DV");
        bh.add("OTC");
        bh.add("OTD");
        bh.add("POV");
        bh.add("PUV");
        bh.add("SCD");
        bh.add("UTC");
        bh.add("UTD");
        bh.add("OCC1");
        bh.add("OCD1");
        bh.add("OCD2");
        return bh;
    }

    private void setBatteryData(String str) {
        // Any exception, such as one from a string too short for an offset, aborts the whole
        // decode, so nothing is cached or posted for that frame.
        try {
            BatteryDetailBean detailBean = new BatteryDetailBean();

            detailBean.setInstDate(DateUtils.getAllTime());

            detailBean.setMac(FastBleUtils.getConnectMAC());

            // Fields are located by a running offset: each is read at temp + 4 * k with width 4,
            // then temp advances by 4 per field in the group (24 for the six temperatures, 8 for
            // pairs, 12 for the three capacity fields). The first field is therefore read at
            // offset 6.
            int temp = 2;
            // The cell count is kept in cvn because it sets the width of the voltage block read at
            // the end.
            int cvn = (int) NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4));//串数
            detailBean.setBatteryNumber("" + cvn);

            // temp still advances past fields that are read without being stored, keeping later
            // offsets aligned.
            temp += 4;
            Utils.getSubString(str, temp + (4 * 1), 4);//电池软件版本号

            temp += 4;
            detailBean.setHsoc("" + NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4))+"");//剩余容量百分比

            temp += 4;
            // Total voltage is raw / 100 rounded to two decimals; for example, raw 5280 gives
            // 52.8.
            detailBean.setTotalVoltage(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4)) / 100.0, 2));//总压

            temp += 4;
            // Current is offset by 1000 after dividing by 10, so raw 10000 is 0 and raw 10250 is
            // 25.0. Raw values below 10000 come out negative.
            detailBean.setCurrent(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4)) / 10.0 - 1000, 2));// 电流

            temp += 4;
            List<Float> temps = new ArrayList<>();
            // Temperatures are raw / 10 - 40; for example, raw 650 gives 25.0. The first sensor
            // also fills the single temperature field.
            String t1 = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4)) / 10.0 - 40, 1);// 温度1
            detailBean.setTemperature(t1);
            String t2 = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 2), 4)) / 10.0 - 40, 1);// 温度2
            String t3 = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 3), 4)) / 10.0 - 40, 1);// 温度3
            String t4 = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 4), 4)) / 10.0 - 40, 1);// 温度4
            String t5 = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 5), 4)) / 10.0 - 40, 1);// 温度5
            String t6 = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 6), 4)) / 10.0 - 40, 1);// 温度6

            // A raw 0 decodes to -40, which addTemp leaves out, so the NTC list may hold fewer
            // than six entries.
            addTemp(temps, AppUtils.getReplaceFloat(t1));
            addTemp(temps, AppUtils.getReplaceFloat(t2));
            addTemp(temps, AppUtils.getReplaceFloat(t3));
            addTemp(temps, AppUtils.getReplaceFloat(t4));
            addTemp(temps, AppUtils.getReplaceFloat(t5));
            addTemp(temps, AppUtils.getReplaceFloat(t6));

            detailBean.setListNTC(temps);

            temp += 24;
            String maxT = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4)) / 10.0 - 40, 1);//最高温度
            String minT = NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 2), 4)) / 10.0 - 40, 1);//最低温度
            detailBean.setTemperatureMax(maxT);
            detailBean.setTemperatureMin(minT);

            temp += 8;
            AppUtils.getReplaceFloat(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4)) / 1000.0, 3));//最高电压
            AppUtils.getReplaceFloat(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 2), 4)) / 1000.0, 3));//最低电压

            temp += 8;
            Utils.getSubString(str, temp + (4 * 1), 4);//电池类型

            temp += 4;
            // Read at temp + 4, + 8 and + 12: the percentage, then two capacities scaled by 1/100.
            detailBean.setResidualCapacityPercentage("" + NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4)));//剩余容量百分比
            detailBean.setStandarCapacity(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 2), 4)) / 100.0, 2));//实际容量
            detailBean.setResidualCapacity(NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 3), 4)) / 100.0, 2));//剩余容量

            temp += 12;
            detailBean.setCycles("" + NumUtlis.hexNum(Utils.getSubString(str, temp + (4 * 1), 4)));//循环次数

            // The 4-character state word sits right after the cycle count, at temp + 8, and is
            // read before temp advances.
            setState(detailBean, Utils.getSubString(str, temp + (4 * 2), 4));

            temp += 8;
            Utils.getSubString(str, temp + (4 * 1), 4);//目标电压
            temp += 4;
            Utils.getSubString(str, temp + (4 * 1), 4);//截止电压
            temp += 4;

            // The voltage block is cvn * 4 wide; for example, 16 cells take 64 characters.
            String cStr = Utils.getSubString(str, temp + (4 * 1), cvn * 4);//电压


            // The block is wrapped with 8 leading and 6 trailing zero characters before going to
            // the same parser AppCache uses for DD04 replies.
            cStr = "00000000" + cStr + "000000";

            BatteryVoltageBean voltage = BatteryVoltageBean.getBatteryVoltageBean(cStr);

            // If the parser returns null, the min/max voltages are not set here and AppCache
            // receives a null voltage.
            if (voltage != null) {
                detailBean.setMaxAndMinVoltage(voltage.getList());
            }


            // The detail is cached and posted before the voltage bean, each under its own fixed
            // event code.
            AppCache.setDetail(detailBean);
            AppCache.setVoltage(voltage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setState(BatteryDetailBean detailBean, String str) {
        // str must hold at least 4 characters: the first two are the first status byte and the
        // next two the second. Shorter input throws and ends the decode in setBatteryData.
        String state1 = str.substring(0, 2);
        String state2 = str.substring(2, 4);

        state1 = Utils.addLeft0(NumUtlis.hexNum2(state1), 8);
        state2 = Utils.addLeft0(NumUtlis.hexNum2(state2), 8);

        // After padding to 8 and reversing, index 0 holds the last character of the padded string.
        // For example, 00000101 becomes 10100000, so indexes 0 and 2 are set.
        state1 = new StringBuilder(state1).reverse().toString();
        state2 = new StringBuilder(state2).reverse().toString();

        String[] state1s = state1.split("");
        String[] state2s = state2.split("");
        StringBuilder stringBuilder = new StringBuilder();
        // Only indexes 0 to 4 of the first byte are checked, and all eight of the second. Labels
        // appear in that index order; for example, flags for CUV and SCD give "CUV SCD".
        if ("1".equals(state1s[0])) {
            stringBuilder.append("CUV ");//充电电芯低压
        }
        if ("1".equals(state1s[1])) {
            stringBuilder.append("OTC ");//充电电芯过温
        }
        if ("1".equals(state1s[2])) {
            stringBuilder.append("UTC ");//充电电芯欠温
        }
        if ("1".equals(state1s[3])) {
            stringBuilder.append("OTD ");//挂载NTC过温
        }
        if ("1".equals(state1s[4])) {
            stringBuilder.append("UTD ");//挂载过温
        }
        if ("1".equals(state2s[0])) {
            stringBuilder.append("SCD ");//短路
        }
        if ("1".equals(state2s[1])) {
            stringBuilder.append("DV ");//压差过大
        }
        if ("1".equals(state2s[2])) {
            stringBuilder.append("OCD2 ");//放电二级高电流
        }
        if ("1".equals(state2s[3])) {
            stringBuilder.append("OCC1 ");//充电一级高电流
        }
        if ("1".equals(state2s[4])) {
            stringBuilder.append("OCD1 ");//放电一级高电流
        }
        if ("1".equals(state2s[5])) {
            stringBuilder.append("POV ");//电芯过压
        }
        if ("1".equals(state2s[6])) {
            stringBuilder.append("PUV ");//电芯低压
        }
        if ("1".equals(state2s[7])) {
            stringBuilder.append("COV ");//充电电芯高压
        }

        // The trailing space is removed. With no flags set, the state is an empty string, not
        // null.
        if (stringBuilder.length() > 0) {
            detailBean.setState(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
        } else {
            detailBean.setState("");
        }
    }

    private void addTemp(List<Float> temps, float t) {
        // Drops only a value exactly equal to -40; anything else, including -39.9, is kept.
        if (t != -40) {
            temps.add(t);
        }
    }

    @Override
    public String getBleState() {
        return NAME;
    }
}
