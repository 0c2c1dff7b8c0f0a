/*
 * Computes a one-byte XOR checksum over raw bytes, or over a hex string first converted by
 * ByteUtils. The result is returned as two uppercase hex digits.
 */
package com.ixreno.lib_base.utils;

public class BBC {

    /**
     * 获取BBC校验
     *
     * @param hexString Hex字符串
     * @return 异或校验的Hex字符串
     */
    public static String getBCC(String hexString) {
        byte[] data = ByteUtils.stringToBytes(hexString);
        return getBCC(data);
    }

    /**
     * 获取BBC校验
     *
     * @param data 原始数据
     * @return 异或校验的Hex字符串
     */
    public static String getBCC(byte[] data) {
        byte[] bytes = new byte[1];
        for (int i = 0; i < data.length; i++) {
            bytes[0] ^= data[i]; //异或校验
        }
        String hexString = Integer.toHexString(bytes[0] & 0xFF);
        // Pads single-digit results, so an XOR of 0x0A gives "a", which becomes "0A". Empty input
        // leaves the byte at zero and returns "00".
        if (hexString.length() == 1) {
            hexString = '0' + hexString;
        }
        hexString = hexString.toUpperCase();
        return hexString;
    }
}
