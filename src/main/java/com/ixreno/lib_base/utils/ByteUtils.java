/*
 * Converts between hex strings and byte arrays for the command frames built elsewhere in this
 * package.
 */
package com.ixreno.lib_base.utils;

public class ByteUtils {

    public static byte[] stringToBytes(String hexString) {
        int len = hexString.length();
        // With odd length, the last single digit becomes its own byte, so "ABC" gives AB 0C.
        // Non-hex text throws NumberFormatException.
        byte[] data = new byte[(len + 1) / 2];
        for (int i = 0; i < len; i += 2) {
            String s = hexString.substring(i, i + Math.min(2, len - i));
            data[i / 2] = (byte) Integer.parseInt(s, 16);
        }
        return data;
    }

    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (!isEmpty(bytes)) {
            for (int i = 0; i < bytes.length; i++) {
                // Each byte becomes two uppercase hex digits. Null or empty input returns "".
                sb.append(String.format("%02X", bytes[i]));
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return true;
        }
        return false;
    }
}
