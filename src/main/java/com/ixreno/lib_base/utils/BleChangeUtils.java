/*
 * Builds BMS command frames as uppercase hex strings: DD, mode (A5 read or 5A write), register,
 * payload length, payload, a two-byte checksum, then 77. getParameter, changeParameter and
 * getChargeBase write the static cmd and rwMode fields first, then call getWriteBase, which reads
 * them back. changeTimeParameter and changeSet build the same layout from their arguments, always
 * in write mode, without touching those fields. changeName builds a separate FF AA 07 frame with a
 * one-byte sum and no end byte.
 */
package com.ixreno.lib_base.utils;

import com.ixreno.lib_base.bean.BatteryDetailBean;

public class BleChangeUtils {

    private static int CMD_START = 0xDD;

    private static int CMD_END = 0x77;
    /**
     * Register of the most recent frame built through getWriteBase; it starts at 0xE1.
     */
    private static char cmd = 0xE1;
    private static int READ_MODE = 0xA5;
    private static int WRITE_MODE = 0x5A;
    private static int rwMode = WRITE_MODE;


    /**
     * 改变充电状态 charge    dischg
     *
     * @return
     */
    public static String getCharge(BatteryDetailBean bean) {
        // getChargeBase packs the discharge flag into bit 1 and the charge flag into bit 0. For
        // example, dischg true and charge false give 2, payload 00 02, checksum 0xFF1B, and frame
        // DD5AE1020002FF1B77.
        return getChargeBase(!bean.isDisCharge(), bean.isCharge());
    }

    public static String getDisCharge(BatteryDetailBean bean) {
        return getChargeBase(bean.isDisCharge(), !bean.isCharge());

    }

    private static String getChargeBase(boolean dischg, boolean charge) {
        cmd = 0xE1;
        rwMode = WRITE_MODE;
        LogUtils.e("BluetoothKit-->改变充放电状态--> " + dischg + "  " + charge);
        int chargeBit = (charge ? 1 : 0) & 0xFF;
        int dischgBit = (dischg ? 1 : 0);
        byte[] flag = charToByteArray((dischgBit << 1) | chargeBit);
        return getWriteBase(flag);
    }


    /**
     * 读取参数
     *
     * @param cmd
     */
    public static String getParameter(char cmd) {
        BleChangeUtils.cmd = cmd;
        rwMode = READ_MODE;
        // A read sends no payload, so the length byte is 0 and the frame is 7 bytes. For example,
        // register 0x24 gives DDA52400FFDC77.
        return getWriteBase(new byte[]{});
    }


    /**
     * 改变时间日期
     *
     * @param cmd
     * @param flag
     */
    public static String changeTimeParameter(char cmd, byte[] flag) {
        // The length is stored in one byte, so only payloads up to 255 bytes keep a matching
        // length field.
        char dataLen = (char) flag.length;
        byte[] sumData = checkSum(cmd, flag, dataLen);
        byte[] data = new byte[7 + dataLen];
        data[0] = (byte) CMD_START;
        data[1] = (byte) WRITE_MODE;
        data[2] = (byte) cmd;
        data[3] = (byte) dataLen;
        System.arraycopy(flag, 0, data, 4, dataLen);
        System.arraycopy(sumData, 0, data, 4 + dataLen, sumData.length);
        data[data.length - 1] = (byte) CMD_END;
        return ByteUtils.byteToString(data);
    }

    /**
     * 发送遥控的命令
     *
     * @param cmd
     * @param param
     */
    public static String changeSet(char cmd, byte[] param) {
        char dataLen = (char) param.length;
        byte[] sumData = checkSum(cmd, param, dataLen);
        byte[] data = new byte[7 + dataLen];
        data[0] = (byte) CMD_START;
        data[1] = (byte) WRITE_MODE;
        data[2] = (byte) cmd;
        data[3] = (byte) dataLen;
        System.arraycopy(param, 0, data, 4, dataLen);
        System.arraycopy(sumData, 0, data, 4 + dataLen, sumData.length);
        data[data.length - 1] = (byte) CMD_END;
        return ByteUtils.byteToString(data);
    }


    /**
     * 设置参数
     *
     * @param para
     */
    public static String changeParameter(char cmd, int kb, Object para) {
        BleChangeUtils.cmd = cmd;
        rwMode = WRITE_MODE;
        // The text is scaled by kb and rounded, so a float product just under a whole number
        // keeps its unit. "3.65" with kb 1000 gives 3650 = 0x0E42, sent as 0E 42.
        float x = AppUtils.getReplaceFloat(para.toString().trim()) * kb;
        String s = Integer.valueOf(Math.round(x)).toString();
        int m = AppUtils.getReplaceInt(s);
        // Only the low 16 bits are sent, big-endian. 70000 becomes 11 70, and -1 becomes FF FF.
        byte[] bytes = charToByteArray(m);
        LogUtils.e("changeParameter  -----> " + getWriteBase(bytes));
        return getWriteBase(bytes);
    }


    /**
     * 设置参数
     *
     * @param para
     */
    public static String changeParameter(char cmd, int kb, int add, Object para) {
        BleChangeUtils.cmd = cmd;
        rwMode = WRITE_MODE;
        float x = AppUtils.getReplaceFloat(para.toString().trim()) * kb;
        // add is applied after rounding: "2.5" with kb 10 and add 100 gives 125, sent as 00 7D.
        String s = Integer.valueOf(Math.round(x) + add).toString();
        int m = AppUtils.getReplaceInt(s);
        byte[] bytes = charToByteArray(m);
        LogUtils.e("changeParameter  -----> " + getWriteBase(bytes));
        return getWriteBase(bytes);
    }


    /**
     * Uses the cmd and rwMode last set by the caller, so they must be assigned before this runs.
     */
    private static String getWriteBase(byte[] flag) {
        char dataLen = (char) flag.length;
        byte[] sumData = checkSum(cmd, flag, dataLen);
        byte[] data = new byte[7 + dataLen];
        data[0] = (byte) CMD_START;
        data[1] = (byte) rwMode;
        data[2] = (byte) cmd;
        data[3] = (byte) dataLen;
        System.arraycopy(flag, 0, data, 4, dataLen);
        System.arraycopy(sumData, 0, data, 4 + dataLen, sumData.length);
        data[data.length - 1] = (byte) CMD_END;
        String result = ByteUtils.byteToString(data);
        LogUtils.e("BluetoothKit-->发送的指令-->" + result);
        return result;
    }


    /**
     * Returns the two's complement of the sum of unsigned payload bytes plus (length + register) &
     * 0xFF, keeping the low 16 bits. With payload 00 02, register 0xE1 and length 2, the sum is 2
     * + 0xE3 = 0xE5, giving FF 1B.
     */
    public static byte[] checkSum(char cmd, byte[] dataList, int dataLen) {
        int sum = 0;
        for (byte b : dataList) {
            sum += b & 0xFF;
        }
        sum += (dataLen + cmd) & 0xFF;
        byte[] bytes = intToByteArray(~sum + 1);

        return new byte[]{bytes[bytes.length - 2], bytes[bytes.length - 1]};
    }


    /**
     * Example: payload 41 42 sums to 0x83, plus (2 + 7) gives 0x8C, so the result is
     * FFAA070241428C.
     */
    public static String changeName(byte[] flag) {
        char dataLen = (char) flag.length;
        byte[] sumData = checkSumForName((char) 0x07, flag, dataLen);
        byte[] data = new byte[5 + dataLen];
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xAA;
        data[2] = (byte) 0x07;
        data[3] = (byte) dataLen;
        System.arraycopy(flag, 0, data, 4, dataLen);
        System.arraycopy(sumData, 0, data, 4 + dataLen, sumData.length);
        String result = ByteUtils.byteToString(data);
        LogUtils.e("BluetoothKit-->发送的指令-->" + result);
        return result;
    }

    public static byte[] checkSumForName(char cmd, byte[] dataList, int dataLen) {
        int sum = 0;
        for (byte b : dataList) {
            sum += b & 0xFF;
        }
        sum += (dataLen + cmd) & 0xFF;
        // Unlike checkSum, the sum is not negated, and only its low byte is kept.
        byte[] bytes = intToByteArray(sum);
        return new byte[]{bytes[bytes.length - 1]};
    }


    /**
     * Big-endian low 16 bits: 0x0E42 gives 0E 42.
     */
    public static byte[] charToByteArray(int value) {
        return new byte[]{
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }

    /**
     * Big-endian four bytes of the int, from the highest byte down.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }
}
