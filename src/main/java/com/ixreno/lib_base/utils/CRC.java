/*
 * Computes the Modbus CRC of a hex string and appends it to build a frame ready to send.
 */
package com.ixreno.lib_base.utils;

/**
 * CRC-16/Modbus (initial value 0xFFFF, reflected polynomial 0xA001) as used by the AX and JH
 * frames, e.g. 010310000028 gives 4114.
 */
public class CRC {

    /**
     * The CRC of the bytes in hex, as 4 upper-case hex digits, low byte first (the order it is sent
     * in).
     */
    public static String getCRC(String hex) {
        int crc = 0xFFFF;
        for (byte b : ByteUtils.stringToBytes(hex)) {
            // Masking with 0xFF stops a negative byte from sign-extending and flipping the upper
            // bits of crc.
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // Example: a crc of 0xABCD is written as "CDAB"; if the hex holds no bytes, the value
        // stays 0xFFFF and gives "FFFF".
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }

    /**
     * The frame to write: hex followed by its CRC.
     */
    public static String getCRCWrite(String hex) {
        return hex + getCRC(hex);
    }
}
