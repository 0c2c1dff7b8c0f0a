package com.clj.fastble.utils;

/**
 * Stand-in for FastBle's HexUtil (not served by any registry here): bytes to lowercase hex text
 * without separators, and hex text back to bytes.
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * As encodeHexStr, but null for null or empty data.
     */
    public static String formatHexString(byte[] data) {
        if (data == null || data.length < 1) return null;
        return encodeHexStr(data);
    }

    /**
     * Null for null or "". The text is trimmed and read two digits per byte; an odd last digit is
     * dropped.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) return null;
        hexString = hexString.trim().toUpperCase();
        byte[] d = new byte[hexString.length() / 2];
        for (int i = 0; i < d.length; i++) {
            d[i] = (byte) (charToByte(hexString.charAt(i * 2)) << 4 | charToByte(hexString.charAt(i * 2 + 1)));
        }
        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
