/*
 * Converts number strings between hexadecimal, binary and decimal forms, and rounds values to a
 * fixed number of decimal places. Hex parsing goes through Long, so up to 16 hex digits are read
 * before any narrowing, while binary parsing goes through Integer. Rounding comes in two forms:
 * BigDecimal HALF_UP results returned as double, and DecimalFormat text.
 */
package com.ixreno.lib_base.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Description:数字类型的工具类
 */

public class NumUtlis {
    public static long hexNum(String num) {
        return Long.parseLong(num, 16);
    }

    public static String hexNumToString(String num1) {
        return "" + Long.parseLong(num1, 16);
    }

    /**
     * Keeps only the low 16 bits, sign-extended, so a two-byte value comes back signed: "FFFF"
     * gives -1, while "41" stays 65.
     */
    public static int hexNumSymbol(String num1) {
        return Long.valueOf(num1, 16).shortValue();
    }

    /**
     * The same narrowing at 32 bits, so "FFFFFFFF" gives -1.
     */
    public static int hexNumSymbolDouble(String num1) {
        return Long.valueOf(num1, 16).intValue();
    }

    public static String hexNum2(String num) {
        return Long.toBinaryString(hexNum(num));
    }

    /**
     * Goes through a decimal string: "1010" becomes 10, then "10", then "a".
     */
    public static String hex2To16(String num) {
        String s = Integer.valueOf(num, 2) + "";
        return hex10To16(s);
    }

    public static int hex2To10(String num) {
        return Integer.valueOf(num, 2);
    }

    public static String hex10To16(String num) {
        return Integer.toHexString(AppUtils.getReplaceInt(num));
    }

    public static String hex10To16(int num) {
        return Integer.toHexString(num);
    }

    public static String hex10To2(int num) {
        return Long.toBinaryString(num);
    }

    public static double getDoubleOn1(String num) {
        return new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * new BigDecimal(double) holds the exact binary value of the double, so halfway cases are
     * judged on that value rather than on its printed form.
     */
    public static double getDoubleOn1(double num) {
        return new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getDoubleOn2(double num) {
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getDoubleOnScale(int scale, double num) {
        return new BigDecimal(num).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getDoubleOnScale(int scale, String num) {
        return new BigDecimal(num).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入取double小数位
     *
     * @param v     值
     * @param scale 小数位数
     */
    public static String roundByScale(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        if (scale == 0) {
            return new DecimalFormat("0").format(v);
        }
        // Builds one zero per decimal place, so scale 2 gives "0.00". DecimalFormat then uses its
        // default HALF_EVEN rounding, and 3.14159 prints as "3.14".
        String formatStr = "0.";
        for (int i = 0; i < scale; i++) {
            formatStr = formatStr + "0";
        }
        return new DecimalFormat(formatStr).format(v);
    }

    /**
     * 四舍五入取String小数位
     *
     * @param v     值
     * @param scale 小数位数
     */
    public static String roundByScale(String v, int scale) {
        return roundByScale(AppUtils.getReplaceFloat(v), scale);
    }
}
