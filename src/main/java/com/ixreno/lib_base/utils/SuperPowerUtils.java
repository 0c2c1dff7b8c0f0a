package com.ixreno.lib_base.utils;

/**
 * Description: 校验码计算
 */

public class SuperPowerUtils {

    public static String getCheckCode(byte[] value) {
        return getCheckCode(ByteUtils.byteToString(value));
    }

    /**
     * 获取校验码
     */
    public static String getCheckCode(String hexCode) {
        // Null, empty and odd-length input all give "00".
        if (hexCode == null || hexCode.equals(""))
            return "00";
        String code = hexCode.replaceAll(" ", "");
        int total = 0;
        int len = code.length();
        if (len % 2 != 0)
            return "00";
        int num = 0;
        while (num < len) {
            String temp = code.substring(num, num + 2);
            int t = Integer.parseInt(temp, 16);
            total += t;
            num = num + 2;
        }
        // Keeps only the low byte of the byte sum, e.g. 0xFF + 0x02 = 0x101 gives "01", always as
        // two digits.
        String sumHex = Integer.toHexString(total);
        if (sumHex.length() > 2)
            sumHex = sumHex.substring(sumHex.length() - 2);
        if (sumHex.length() < 2)
            sumHex = "0" + sumHex;
        return sumHex;
    }
}
