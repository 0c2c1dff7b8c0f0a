/*
 * Converts text to hex digits per character, and converts two-digit hex pairs back to text.
 */
package com.ixreno.lib_base.utils;

public class StringToHex {

    /**
     * 字符串转换成十六进制字符串
     *
     * @param str 待转换的ASCII字符串
     * @return String 各字符的十六进制直接拼接，无分隔符
     */
    public static String convertStringToHex(String str) {
        // No padding or separator is added, so only characters from 0x10 to 0xFF give exactly two
        // digits: "AB" gives "4142", and a character below 0x10 gives one digit.
        char[] chars = str.toCharArray();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            hex.append(Integer.toHexString(chars[i]));
        }
        return hex.toString();
    }


    /**
     * 十六进制字符转换成字符串
     * @param hex   待转换的字符串
     * @return String
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // Reads two digits at a time, and the length - 1 bound skips a trailing odd digit. Each
        // pair gives a char from 0 to 255, so "4142" becomes "AB".
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String pair = hex.substring(i, (i + 2));
            int decimal = NumUtlis.hexNumSymbol(pair);
            sb.append((char) decimal);
        }
        return sb.toString();
    }
}
