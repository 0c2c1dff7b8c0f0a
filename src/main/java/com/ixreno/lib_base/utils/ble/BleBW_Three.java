/*
 * Speaks a framed hex protocol over one Bluetooth characteristic. getWrite schedules two fixed
 * request commands on a Handler, and sendMsg joins the notification chunks that come back into
 * whole frames. Each frame goes to sendData once the next frame header arrives. A byte in the
 * header picks either the detail parser or the cell-voltage parser, whose results go to AppCache;
 * any other frame is posted on the event bus. The detail parser also posts a protection-flag list,
 * and the voltage parser writes balance flags into whatever detail AppCache already holds, so the
 * order in which the two replies arrive matters.
 */
package com.ixreno.lib_base.utils.ble;

import android.os.Handler;
import android.text.TextUtils;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryErrorBean;
import com.ixreno.lib_base.bean.BatteryErrorListBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bmob.BmobNotifyUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.NumUtlis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BleBW_Three implements IBle {

    public static final String NAME = "BW";
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; that thread must have a looper or construction throws.
     */
    private Handler handler = new Handler();
    /**
     * Codes tagged on the outgoing WriteBeans only; sendData does not compare them and instead
     * reads the frame's own header byte.
     */
    public static final int CODE_DETAIL = 0x4001;
    public static final int CODE_VOLTAGE = 0x4002;

    /**
     * Returns an empty list and sends its commands through the Handler instead. The two requests
     * alternate at 500, 1500, 2500 and 3500 ms, so each goes out twice. Every call posts four more
     * runnables and none are removed, so repeated calls stack overlapping rounds.
     */
    @Override
    public List<WriteBean> getWrite() {
        //再加上间隔轮询
        List<WriteBean> writeBeans = new ArrayList<>();
        handler.postDelayed(voltageRequest, 500);
        handler.postDelayed(detailRequest, 1500);
        handler.postDelayed(voltageRequest, 2500);
        handler.postDelayed(detailRequest, 3500);
        return writeBeans;
    }

    /**
     * Returns null rather than an empty list, so callers must check for it.
     */
    @Override
    public List<String> getBH() {
        return null;
    }

    /**
     * Each runnable queues one fixed hex command through FastBleUtils.addWriteForBW. Both are
     * fields, so every post of the same request reuses one instance.
     */
    private Runnable voltageRequest = new Runnable() {
        @Override
        public void run() {
            FastBleUtils.addWriteForBW(new WriteBean("7F1002061158", CODE_VOLTAGE));
        }
    };
    private Runnable detailRequest = new Runnable() {
        @Override
        public void run() {
            FastBleUtils.addWriteForBW(new WriteBean("7F1002061257", CODE_DETAIL));
        }
    };

    /**
     * Chunks that arrive before any 7F10 header are dropped, because sbNotify is still null. The
     * last frame stays buffered until another header comes. The result is false on every path.
     */
    @Override
    public boolean sendMsg(int stateCode, byte[] bytes) {
        String dataStr = ByteUtils.byteToString(bytes);
        BmobNotifyUtils.addLog("BW---->02-" + dataStr);
        // A 7F10 header starts a new frame. The buffered previous frame is dispatched first and
        // then replaced, so each frame is delivered only when the next header arrives. A frame too
        // short for its layout is dropped.
        if (dataStr.toLowerCase().startsWith("7f10")) {
            try {
                sendData(stateCode, ByteUtils.byteToString(sbNotify));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sbNotify = bytes;
        } else {
            if (sbNotify != null) {
                int oldLength = sbNotify.length;
                sbNotify = Arrays.copyOf(sbNotify, bytes.length + oldLength);//扩容sbNotify，新增部分补0
                System.arraycopy(bytes, 0, sbNotify, oldLength, bytes.length);//把bytes追加到sbNotify末尾
            }
        }
        return false;
    }

    /**
     * True only when the chunk's hex ends in six FF bytes. Both sides are upper-cased, so the
     * letter case of ByteUtils output does not matter. Each call logs the chunk.
     */
    public boolean isEnd3(int stateCode, byte[] bytes) {
        String dataStr = ByteUtils.byteToString(bytes).toUpperCase();
        if (dataStr.endsWith("ffffffffffff".toUpperCase())) {
            LogUtils.e("BW----> isEnd3 --> true-->" + dataStr);
            return true;
        } else {
            LogUtils.e("BW----> isEnd3 --> false -->" + dataStr);
        }
        return false;
    }

    /**
     * The frame being assembled. sendMsg replaces it on each header and appends to it otherwise.
     */
    private byte[] sbNotify;

    /**
     * Chars 8 and 9 of the hex string are the fifth byte of the frame; for a frame starting 7F 10
     * 02 06 12 that byte is 12 and the voltage parser runs. Frames of 12 chars or fewer are
     * ignored. Longer frames that are still too short for their parser throw from substring, and
     * sendMsg catches that.
     */
    private void sendData(int stateCode, String dataStr) {
        if (!TextUtils.isEmpty(dataStr) && dataStr.length() > 12) {
            if (dataStr.substring(8, 10).equals("12")) {
                AppCache.setVoltage(getBatteryVoltageBean(dataStr));
            } else if (dataStr.substring(8, 10).equals("11")) {
                AppCache.setDetail(getDetail(dataStr));
            } else {
                // Posts the buffer field itself. sendMsg calls this before replacing sbNotify, so
                // the field still holds the same frame as dataStr.
                EventBusUtils.post(new EventMessage(stateCode, ByteUtils.byteToString(sbNotify)));
            }
        }
    }

    @Override
    public String getBleState() {
        return NAME;
    }


    /**
     * Skips a five-byte header, then reads fixed-width fields in order: four flag bytes; current,
     * max, min and total voltage at two bytes each, low byte first; two one-byte temperatures;
     * cycles, remaining and rated capacity; and a status byte. That is 42 hex chars after the
     * header, so a message shorter than 52 chars throws StringIndexOutOfBoundsException.
     */
    public BatteryDetailBean getDetail(String msg) {
        LogUtils.e("BleConnect3---> BatteryDetailBean--> " + msg);
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        if (msg.length() <= 12) {
            return null;
        }
        BatteryDetailBean detail = new BatteryDetailBean();
        msg = msg.substring(10);
        String substring = msg.substring(0, 8);
        String getbaocuo = "";
        getbaocuo = NumUtlis.hexNum2(substring.substring(0, 2));
        while (getbaocuo.length() < 8) {
            getbaocuo = "0" + getbaocuo;
        }
        String Discharge = getbaocuo.substring(2, 3);
        // The error list is posted here, before the remaining fields are read, so it still goes
        // out when a later substring throws.
        setBaoCuo(substring);

        msg = msg.substring(8);
        String substringCurrent = msg.substring(0, 4);
        substringCurrent = getHiht(substringCurrent);
        // Casting to short restores the sign before the division by 10.
        // For example, bytes C9 FF swap to FFC9 = 65481, which casts to -55 and gives -5.5.
        Short current = (short) NumUtlis.hexNum(substringCurrent);
        detail.setCurrent(String.valueOf(current / 10.0F));

        msg = msg.substring(4);
        String substringMaxVoltage = msg.substring(0, 4);
        substringMaxVoltage = getHiht(substringMaxVoltage);
        // For example, bytes E4 0C swap to 0CE4 = 3300, which gives 33.0.
        float maxVoltage = NumUtlis.hexNum(substringMaxVoltage) / 100.0F;
        detail.setMaxVoltage(maxVoltage + "");

        msg = msg.substring(4);
        String substringMinVoltage = msg.substring(0, 4);
        substringMinVoltage = getHiht(substringMinVoltage);

        float minVoltage = NumUtlis.hexNum(substringMinVoltage) / 100.0F;
        detail.setMinVoltage(minVoltage + "");

        msg = msg.substring(4);
        String substringTotalVoltage = msg.substring(0, 4);
        substringTotalVoltage = getHiht(substringTotalVoltage);

        float totalVoltage = NumUtlis.hexNum(substringTotalVoltage) / 100.0F;
        detail.setTotalVoltage(NumUtlis.getDoubleOn1(totalVoltage) + "");

        msg = msg.substring(4);

        // Temperatures are single bytes taken as they are, with no offset or scaling. ntc1 feeds
        // both temperature fields, and the list keeps both values.
        String substringNtc = msg.substring(0, 2);
        float ntc1 = NumUtlis.hexNum(substringNtc);
        msg = msg.substring(2);
        String substringNtc2 = msg.substring(0, 2);
        float ntc2 = NumUtlis.hexNum(substringNtc2);
        msg = msg.substring(2);
        List<Float> list = new ArrayList<>();
        list.add(ntc1);
        list.add(ntc2);
        detail.setListNTC(list);
        detail.setTemperatureOnNTC(ntc1 + "");
        detail.setTemperature(ntc1 + "");


        String substringCycles = msg.substring(0, 4);
        substringCycles = getHiht(substringCycles);
        String cycles = NumUtlis.hexNumToString(substringCycles);
        detail.setCycles(cycles);

        msg = msg.substring(4);
        String substringRemain = msg.substring(0, 4);
        substringRemain = getHiht(substringRemain);

        float remain = NumUtlis.hexNum(substringRemain) / 10.0F;
        detail.setResidualCapacity(remain + "");

        msg = msg.substring(4);
        String substringRated = msg.substring(0, 4);
        substringRated = getHiht(substringRated);

        float ratedCapacity = NumUtlis.hexNum(substringRated) / 10.0F;//额定
        detail.setStandarCapacity(ratedCapacity + "");

        msg = msg.substring(4);

        // The int cast truncates: remaining F4 01 (500, so 50.0) over rated E8 03 (1000, so 100.0)
        // gives 50. A rated value of zero makes the float division infinite or NaN, which the cast
        // turns into Integer.MAX_VALUE or 0.
        detail.setResidualCapacityPercentage((int) ((remain / ratedCapacity) * 100) + "");

        String sb = msg.substring(0, 2);
        sb = NumUtlis.hexNum2(sb);
        while (sb.length() < 8) {
            sb = "0" + sb;
        }
        // Only the first two chars of the status byte are read: char 0 sets discharge and char 1
        // sets charge, each true only on "1".
        String DisCharge = sb.substring(0, 1);
        if ("1".equals(DisCharge)) {
            detail.setDisCharge(true);
        } else {
            detail.setDisCharge(false);
        }
        String Charge = sb.substring(1, 2);
        if ("1".equals(Charge)) {
            detail.setCharge(true);
        } else {
            detail.setCharge(false);
        }
        return detail;
    }

    /**
     * Skips an eleven-byte header and reads a cell-count byte. Then it reads that many two-byte
     * cell voltages, low byte first, each divided by 1000, followed by the balance bytes. For
     * example, cell bytes E4 0C give 0x0CE4 = 3300 and the string 3.3. A count of zero gives an
     * empty list and an empty balance field. The list is the bean's own and is cleared before
     * filling.
     */
    public BatteryVoltageBean getBatteryVoltageBean(String msg) {
        LogUtils.e("BleConnect3---> BatteryVoltageBean--> " + msg);

        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        if (msg.length() <= 12) {
            return null;
        }
        BatteryVoltageBean bean = new BatteryVoltageBean();
        msg = msg.substring(22);
        String substringCount = msg.substring(0, 2);
        int cellCount = (int) NumUtlis.hexNum(substringCount);

        msg = msg.substring(2);
        String substringVoltages = msg.substring(0, cellCount * 4);
        List<String> list = bean.getList();
        list.clear();
        int maxnum = substringVoltages.length() / 4;
        for (int i = 0; i < maxnum; i++) {
            double v = NumUtlis.hexNum(getHiht(substringVoltages.substring(i * 4, 4 * (i + 1))));
            list.add((v / 1000.0) + "");
        }
        String substringBP = msg.substring(cellCount * 4);
        // The balance field is whole bytes, one bit per cell. For example, 16 cells take 4 chars,
        // which is 2 bytes or 16 flags, and 7 cells take 1 byte.
        String substringBp2 = substringBP.substring(0, (cellCount + 7) / 8 * 2);
        // Balance flags go onto the cached detail, not onto the returned bean. When no detail is
        // cached yet they are dropped, so they only take effect after a detail frame has been
        // parsed.
        if (AppCache.getDetail() != null) {
            AppCache.getDetail().setBalanceStates(formatBalanceStates(substringBp2));
        }
        return bean;
    }

    /**
     * Reads the first three flag bytes. Each byte is left-padded to eight characters and tested
     * one character at a time against "1". Fourteen positions across the three bytes map to
     * protection strings, and the other positions are not read. The list is posted on the event
     * bus under CODE_BW_ERR, not returned.
     */
    private static void setBaoCuo(String msg) {
        BatteryErrorListBean listBean = new BatteryErrorListBean();
        List<BatteryErrorBean> listBad = new ArrayList<>();
        String baocuo = "";
        baocuo = msg.substring(0, 2);
        baocuo = NumUtlis.hexNum2(baocuo);
        while (baocuo.length() < 8) {
            baocuo = "0" + baocuo;
        }
        String bad = baocuo.substring(2, 3);
        listBad.add(new BatteryErrorBean(R.string.str_baohu_10, "1".equals(baocuo.substring(0, 1))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_9, "1".equals(baocuo.substring(1, 2))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_8, "1".equals(baocuo.substring(6, 7))));
        baocuo = "";
        baocuo = msg.substring(2, 4);
        baocuo = NumUtlis.hexNum2(baocuo);
        while (baocuo.length() < 8) {
            baocuo = "0" + baocuo;
        }
        listBad.add(new BatteryErrorBean(R.string.str_baohu_3, "1".equals(baocuo.substring(0, 1))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_2, "1".equals(baocuo.substring(1, 2))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_0, "1".equals(baocuo.substring(2, 3))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_1, "1".equals(baocuo.substring(3, 4))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_12, "1".equals(baocuo.substring(6, 7))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_13, "1".equals(baocuo.substring(7, 8))));
        baocuo = "";
        baocuo = msg.substring(4, 6);
        baocuo = NumUtlis.hexNum2(baocuo);
        while (baocuo.length() < 8) {
            baocuo = "0" + baocuo;
        }
        listBad.add(new BatteryErrorBean(R.string.str_baohu_14, "1".equals(baocuo.substring(1, 2))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_7, "1".equals(baocuo.substring(2, 3))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_6, "1".equals(baocuo.substring(3, 4))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_5, "1".equals(baocuo.substring(4, 5))));
        listBad.add(new BatteryErrorBean(R.string.str_baohu_4, "1".equals(baocuo.substring(5, 6))));
        listBean.setList(listBad);
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_BW_ERR, listBean));
    }


    //格式化均衡数据
    private static boolean[] formatBalanceStates(String msg) {
        // Each byte becomes eight characters, and then the whole string is reversed. So index 0
        // comes from the last character of the last byte, and indexes run backward through the
        // bytes. The array length is eight times the byte count, for example 16 for "0000".
        StringBuffer sb = new StringBuffer();
        int line = msg.length() / 2;
        for (int i = 0; i < line; i++) {
            String balance = msg.substring(i * 2, 2 * (i + 1));
            balance = NumUtlis.hexNum2(balance);
            while (balance.length() < 8) {
                balance = "0" + balance;
            }
            sb.append(balance);
        }
        char[] chars = new StringBuilder(sb.toString()).reverse().toString().toCharArray();
        boolean[] booleans = new boolean[chars.length];
        for (int i = 0; i < chars.length; i++) {
            if ("1".equals(String.valueOf(chars[i]))) {
                booleans[i] = true;
            } else {
                booleans[i] = false;
            }
        }

        return booleans;
    }


    /**
     * Swaps the two bytes of a four-char hex field, so the little-endian "E80F" becomes "0FE8". A
     * field that does not decode to exactly two bytes is returned unchanged. Every call logs its
     * input.
     */
    private static String getHiht(String hex) {
        LogUtils.e("Battery3DetailBean--> 原数据 --> " + hex);
        byte[] bytes = ByteUtils.stringToBytes(hex);
        if (bytes.length != 2) {
            return hex;
        }
        byte[] newByte = new byte[2];
        newByte[0] = bytes[1];
        newByte[1] = bytes[0];
        return ByteUtils.byteToString(newByte);
    }


}
