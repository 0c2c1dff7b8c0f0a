/*
 * Provides small helpers for hiding the soft keyboard, slicing and padding strings, and swapping
 * bytes in hex text. Others turn charge readings and Celsius values into display text. The byte
 * helpers convert between hex text and bytes through ByteUtils. The time and temperature helpers
 * parse through AppUtils and round through NumUtlis.
 */
package com.ixreno.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {
    /*
    * 点击输入框外,隐藏软键盘
    * */
    public static void hideSystemKeyBoard(Context context, View view) {
        // The cast means context must be an Activity, and hiding uses the given view's window
        // token.
        InputMethodManager manager = ((InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getSubString(String source, int pos, int len) {
        return source.substring(pos, pos + len);
    }

    public static String getSubStringOnD(String source, int pos, int len) {
        // pos counts back from the last character: for "abcdef", pos 2 and len 2 start at index 3
        // and give "de".
        int startP = source.length() - 1 - pos;
        return source.substring(startP, startP + len);
    }

    public static String addLeft0(String source, int num) {
        while (source.length() < num) {
            source = "0" + source;
        }
        return source;
    }

    public static String reverse(String source) {
        return new StringBuilder(source).reverse().toString();//先转换成StringBuilder再调用reverse()方法进行反转
    }

    /**
     * Swaps the two bytes of a 2-byte value and returns any other length unchanged; swap below
     * does the same for 4 bytes.
     */
    public static String getHeight(String source) {
        byte[] bytes = ByteUtils.stringToBytes(source);
        if (bytes.length != 2)
            return source;
        return ByteUtils.byteToString(new byte[]{bytes[1], bytes[0]});
    }

    /**
     * 交换低位字节和高位字节
     *
     * @param source
     */
    public static String swap(String source) {
        byte[] bytes = ByteUtils.stringToBytes(source);
        if (bytes.length != 4)
            return source;
        return ByteUtils.byteToString(new byte[]{bytes[3], bytes[2], bytes[1], bytes[0]});
    }

    public static String getChargeTime(double time) {
        String hour = "0";
        String min = "0";
        try {
            // Splits the decimal text of the hours: 1.5 gives "1" and "0.5", and 0.5 × 60 = 30
            // minutes, so the result is "01:30". On an exception the parts set so far are kept.
            String[] timesS = (String.valueOf(time)).split("\\.");
            hour = timesS[0];
            min = "0." + timesS[1];
            min = String.valueOf(Math.round(AppUtils.getReplaceFloat(min) * 60));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addLeft0(hour, 2) + ":" + addLeft0(min, 2);
    }

    public static String getChargeTime(String num1, String num2, String num3) {
        float no1 = AppUtils.getReplaceFloat(num1);
        float no2 = AppUtils.getReplaceFloat(num2);
        float no3 = AppUtils.getReplaceFloat(num3);
        float abs = Math.abs(no1);
        double time;
        // With a positive rate, the time is the gap no3 - no2 divided by the rate; otherwise it is
        // no2 divided by the rate's magnitude. For 10, 20, 50 this gives 3.0 hours, shown as
        // "03:00". A zero rate gives an infinite or NaN quotient, which BigDecimal rejects with
        // NumberFormatException.
        if (no1 > 0) {
            time = NumUtlis.getDoubleOn2((no3 - no2) / abs);
        } else {
            time = NumUtlis.getDoubleOn2(no2 / abs);
        }
        return getChargeTime(time);
    }

    public static String getTempFa(String temp) {
        float celsius = AppUtils.getReplaceFloat(temp);
        // 25 °C gives 77.0 °F, printed as "77.0".
        float fahrenheit = celsius * 1.8F + 32.0F;
        return NumUtlis.roundByScale(fahrenheit, 1);
    }
}
