/*
 * Rebuilds a battery report from notification chunks and parses it into a BatteryDetailBean and a
 * cell-voltage list, both stored in AppCache. Each chunk is hex-decoded to text and appended to
 * the shared buffer sb. Once a '^' separator or a run of eight '!' arrives, one frame is cut out
 * and passed to sendMsg(String), which reads fixed-width hex fields from the front of the string
 * in order. Alarms become one of the five state labels that getBH also returns.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.DateUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.StringToHex;
import com.ixreno.lib_base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BleTB implements IBle {
    public final static String NAME = "TB";

    @Override
    public List<WriteBean> getWrite() {
        // Returns an empty list rather than null, because this protocol defines no write commands.
        return new ArrayList<>();
    }

    @Override
    public boolean sendMsg(int index, byte[] bytes) {
        String data = ByteUtils.byteToString(bytes);
        String dataString = StringToHex.convertHexToString(data);
        LogUtils.e("TB --> " + dataString);
        sb.append(dataString);
        try {
            // Frames are separated by '^'; the last complete frame is the one before the final separator
            if (sb.toString().contains("^")) {
                // The -1 limit keeps trailing empty strings, so both "AAA^BBB^" and "AAA^BBB^CC"
                // give BBB as the second-to-last element.
                String[] sbStr = sb.toString().split("\\^", -1);
                if (sbStr.length >= 2) {
                    String st = sbStr[sbStr.length - 2];
                    st = st.trim();
                    int lastIndexOf = sb.lastIndexOf("^");
                    // Everything through the last '^' is discarded, so earlier frames in the same
                    // buffer are dropped and only the tail after it waits for more data.
                    sb.delete(0, lastIndexOf + 1);
                    // A frame of any other length is dropped after the buffer has already been
                    // trimmed.
                    if (st.length() == 112) {
                        sendMsg(st);
                    }
                }
            } else if (sb.toString().endsWith("!!!!!!!!")) {
                String st = sb.toString();
                st = st.replaceAll("!", "");
                st = st.replaceAll("á", "");
                sb.delete(0, sb.length());
                sendMsg(st);
            }
        } catch (Exception e) {
            // Errors such as a substring on a short frame are only printed, and the method still
            // returns true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Each field is read from the front of msg and then cut off, so the order of the blocks below
     * fixes the frame layout.
     */
    public void sendMsg(String msg) {
        LogUtils.e("BT --> msg --> " + msg);
        BatteryDetailBean b = new BatteryDetailBean();

        // Device details are filled in only while a connection exists, but parsing continues
        // either way.
        if (FastBleUtils.getConnectBle() != null) {
            b.setInstDate(DateUtils.getAllTime());
            b.setMac(FastBleUtils.getConnectMAC());
            b.setName(FastBleUtils.getConnectBle().getName());
            b.setData(msg);
        }

        String voltage = Utils.getSubString(msg, 0, 8);
        voltage = Utils.swap(voltage);
        long i = NumUtlis.hexNum(voltage);
        // A raw 52000 becomes 52.0 after dividing by 1000 and rounding to one decimal.
        float n = i / 1000f;
        b.setTotalVoltage(NumUtlis.roundByScale(n, 1));
        msg = msg.substring(8);

        String current = Utils.getSubString(msg, 0, 8);
        current = Utils.swap(current);
        long i1 = NumUtlis.hexNumSymbolDouble(current);
        n = i1 / 1000f;
        b.setCurrent(NumUtlis.roundByScale(n, 1));
        msg = msg.substring(8);

        String capacity = Utils.getSubString(msg, 0, 8);
        capacity = Utils.swap(capacity);
        i = NumUtlis.hexNum(capacity);
        n = i / 1000f;
        String standardcapacity = NumUtlis.roundByScale(n, 1);
        b.setStandarCapacity(standardcapacity);
        msg = msg.substring(8);

        String diandong = Utils.getSubString(msg, 0, 4);
        // Cycles and the percentage below pass through Utils.getHeight and are not scaled by 1000.
        b.setCycles(NumUtlis.hexNumToString(Utils.getHeight(diandong)));
        msg = msg.substring(4);

        String rongliang = Utils.getSubString(msg, 0, 4);
        rongliang = NumUtlis.hexNumToString(Utils.getHeight(rongliang));
        b.setResidualCapacityPercentage(rongliang);
        // This value is derived rather than read: a standard capacity of 50.0 at 80 percent gives
        // 40.0.
        b.setResidualCapacity(NumUtlis.roundByScale((AppUtils.getReplaceFloat(standardcapacity) * AppUtils.getReplaceFloat(rongliang)) / 100, 1));
        msg = msg.substring(4);

        List<Float> ntcList = new ArrayList<>();
        String wendu = Utils.getSubString(msg, 0, 2);
        // A raw 200 gives (200 + 85) / 10 = 28.5, which becomes the only NTC entry.
        wendu = NumUtlis.roundByScale((NumUtlis.hexNum(wendu) + 85) / 10f, 1);
        ntcList.add(AppUtils.getReplaceFloat(wendu));
        b.setTemperature(wendu);
        b.setListNTC(ntcList);
        msg = msg.substring(2);
        msg = msg.substring(2);

        String zt = Utils.getSubString(msg, 0, 2);
        // Only four codes have their own label. Any other non-zero code becomes TE, and 00 leaves
        // the state unset.
        if (!"00".equals(zt)) {
            if ("80".equals(zt)) {
                b.setState("COV");
            } else if ("40".equals(zt)) {
                b.setState("CUV");
            } else if ("20".equals(zt)) {
                b.setState("OCC");
            } else if ("10".equals(zt)) {
                b.setState("OCD");
            } else {
                b.setState("TE");
            }
        }
        msg = msg.substring(2);
        // The header totals 44 characters, which leaves 68 in a 112-character frame, enough for 17
        // cell values.
        msg = msg.substring(6);
        List<String> list = new ArrayList<>();

        // Cell voltages follow, 4 hex chars each, until a zero value
        while (true) {
            // The loop stops at the first zero reading or when fewer than 4 characters remain, so
            // any cells after a zero are ignored.
            if (msg.length() < 4) {
                break;
            }
            String strVol = Utils.getSubString(msg, 0, 4);
            strVol = Utils.getHeight(strVol);
            float d = NumUtlis.hexNum(strVol) / 1000f;
            // Three decimals are kept, so a raw 3300 becomes 3.300.
            String s = NumUtlis.roundByScale(d, 3);
            msg = msg.substring(4);
            if (d > 0) {
                list.add(s);
            } else {
                break;
            }
        }

        b.setMaxAndMinVoltage(list);

        BatteryVoltageBean v = new BatteryVoltageBean();
        v.setList(list);
        AppCache.setVoltage(v);
        // SOH is fixed at 100 and is not read from the frame.
        b.setSOH("100");
        AppCache.setDetail(b);
    }

    private StringBuilder sb = new StringBuilder();

    @Override
    public List<String> getBH() {
        List<String> BH = new ArrayList<>();
        BH.add("COV");
        BH.add("CUV");
        BH.add("OCC");
        BH.add("OCD");
        BH.add("TE");
        return BH;
    }

    @Override
    public String getBleState() {
        return NAME;
    }
}
