/*
 * Checks CRC against frames whose last four hex characters, two CRC bytes, are already known.
 * getCRCWrite must return the body with that trailer appended. getCRC must return the trailer
 * alone, in upper case. The frames mix cases, so the expected side is upper-cased.
 */
package com.ixreno.lib_base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CRCTest {

    /** Frames fixed in BleAX, FmSettingAXRight, FmSettingAXLeft and BleJH, CRC included. */
    private static final String[] FRAMES = {
            "0103100000284114", "01063000005a06f1", "01063005005a16f0", "01032300002d8E53",
            "0103210000144FF9", "0103241000184EF5", "010320000006CE08", "5a13005ce3",
    };

    @Test
    public void crcOfTheTreesOwnFramesMatchesTheirTrailer() {
        for (String frame : FRAMES) {
            // Dropping the last four characters leaves the body the CRC is computed over.
            String body = frame.substring(0, frame.length() - 4);
            assertEquals(frame.toUpperCase(), CRC.getCRCWrite(body).toUpperCase());
            assertEquals(frame.substring(frame.length() - 4).toUpperCase(), CRC.getCRC(body));
        }
    }
}
