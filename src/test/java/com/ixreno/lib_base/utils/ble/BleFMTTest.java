/*
 * Checks how BleFMT decodes two ASCII frames into AppCache. The frames are hex text between a ':'
 * header and a '~' end. An end-protection frame's status bytes become ordered lists of protection
 * and warning string ids, plus a formatted time. An old-protocol frame's capacities keep a decimal
 * place. ids reads each item's descId field by reflection to compare string resource ids. tearDown
 * clears AppCache so no decoded bean carries over.
 */
package com.ixreno.lib_base.utils.ble;

import static org.junit.Assert.assertEquals;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.ProtectionItemBean;
import com.ixreno.sunwind.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleFMTTest {

    @After
    public void tearDown() {
        AppCache.clear();
        AppHarness.reset();
    }

    private static List<Integer> ids(List<ProtectionItemBean> items) {
        List<Integer> ids = new ArrayList<>();
        for (ProtectionItemBean item : items) {
            ids.add(ReflectionHelpers.<Integer>getField(item, "descId"));
        }
        return ids;
    }

    @Test
    public void endProtectionFrameDecodesEveryByteBitByBit() {
        // ':' header (type 64 at 3..4), time, then the voltage, current, cell and other temperature bytes
        byte[] frame = (":0164000000" + "E6070308091E00" + "02" + "81" + "0C" + "60" + "~").getBytes(StandardCharsets.US_ASCII);
        BleFMT fmt = new BleFMT();

        // The frame is sent as a first 20-byte piece and then the rest, as two notifications would
        // arrive. BleFMT must join the pieces before decoding.
        fmt.sendMsg(0x0107, Arrays.copyOfRange(frame, 0, 20));
        fmt.sendMsg(0x0107, Arrays.copyOfRange(frame, 20, frame.length));

        ProtectionBean bean = AppCache.getFmtProtection();
        // The lists are compared in order, so the order in which BleFMT walks the status bits is
        // part of what is checked.
        assertEquals(Arrays.asList(R.string.str_fmt_protection_26, R.string.str_fmt_protection_12,
                R.string.str_fmt_protection_6), ids(bean.getListProtection()));
        assertEquals(Arrays.asList(R.string.str_fmt_protection_17, R.string.str_fmt_protection_24,
                R.string.str_fmt_protection_11, R.string.str_fmt_protection_7), ids(bean.getListWarn()));
        assertEquals("2022-03-08 09:30:00", bean.getTime());
    }

    @Test
    public void oldProtocolFrameKeepsTheCapacityFractions() {
        // type 54: header, RTC, 16 cells, work, balance, four temperatures, BQ, currents, voltages,
        // cell count, cycles, SOC, design, then remaining 12345 mAh and full 51600 mAh, and the rest
        String frame = ":015410" + zeros(4 + 14 + 64 + 4 + 4) + "41414141" + zeros(4 + 8 + 8 + 4 + 4 + 2 + 4 + 2 + 8)
                + "00003039" + "0000C990" + zeros(4 + 2 + 4 + 2 + 4 + 8 + 16 + 24 + 2) + "~";

        new BleFMT().sendMsg(0x0107, frame.getBytes(StandardCharsets.US_ASCII));

        // 12345 mAh shows as "12.3" and 51600 as "51.6". The value is divided by 1000 with one
        // decimal kept, rather than cut to whole units.
        assertEquals("12.3", AppCache.getDetail().getResidualCapacity());
        assertEquals("51.6", AppCache.getDetail().getStandarCapacity());
    }

    private static String zeros(int n) {
        // A new char array is all '\0', so replacing it gives n '0' characters; n of 0 gives "".
        return new String(new char[n]).replace('\0', '0');
    }
}
