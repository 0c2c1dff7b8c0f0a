/*
 * Checks the tyre-pressure side of car mode. CarPressureUtils keeps up to four sensor names as
 * slots, forwards adverts from those sensors as EventMessages only while car mode is on and a
 * battery is connected, and replays or clears saved readings. Posted collects only codes 529 to
 * 533. advertise feeds a Robolectric scan result straight into every registered scan callback.
 * tearDown turns car mode off and resets the static cars field, so slots do not carry over.
 */
package com.ixreno.lib_base.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.sunwind.AppHarness;
import com.ixreno.sunwind.device.BmsDevice;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarPressureUtilsTest {

    /** A scan record in the layout CarPressureItemBean reads (pressure a0860100, temperature d2040000). */
    private static final String RECORD = "02010603ff0000" + "0000" + "0000" + "000000000000" + "a0860100" + "d2040000" + "6400";

    /**
     * Records each code in range, with ":" and the tyre name appended when the data is a
     * CarPressureItemBean, so an entry such as "530:TPMS02" shows both the slot code and the
     * sensor. last keeps the whole message for the field checks.
     */
    public static class Posted {
        final List<String> got = new ArrayList<>();
        EventMessage last;

        @Subscribe
        public void on(EventMessage m) {
            // The 529 to 533 range filters out the other events the connected battery posts during
            // the test.
            if (m.getCode() < 529 || m.getCode() > 533) return;
            last = m;
            got.add(m.getCode() + (m.getData() instanceof CarPressureItemBean ? ":" + ((CarPressureItemBean) m.getData()).getName() : ""));
        }
    }

    @After
    public void tearDown() {
        FastBleUtils.setUserCar(false);
        ReflectionHelpers.setStaticField(CarPressureUtils.class, "cars", null);
        AppHarness.reset();
    }

    /** A tyre sensor's advert (flags, then manufacturer data laid out as RECORD) reaching the running scan. */
    private static void advertise(String name, String mac) {
        BluetoothDevice sensor = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(sensor).setName(name);
        ScanResult result = new ScanResult(sensor, ScanRecord.parseFromBytes(ByteUtils.stringToBytes(
                "02010617ff0001" + "00000000000000000000" + "a0860100" + "d2040000" + "6401")), -70, System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        // Each registered callback is called directly, so the advert reaches the running scan at
        // once.
        for (ScanCallback cb : scanner.getScanCallbacks()) {
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // Idling lets work posted to the main looper run before the test reads the events.
        AppHarness.idle(100);
    }

    @Test
    public void withABatteryConnectedCarModeForwardsTyreAdvertsToTheirSlot() {
        // Two slots, named TPMS01 and TPMS02; the empty strings leave slots three and four unused.
        CarPressureUtils.saveCar(2, "TPMS01", "TPMS02", "", "");
        AppHarness.connectFirst(AppHarness.startScanList(new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33")));
        Posted posted = new Posted();
        EventBusUtils.register(posted);

        advertise("TPMS01", "C0:00:00:00:00:01");
        // Car mode is still off, so even a saved sensor's advert posts nothing.
        assertEquals(Arrays.asList(), posted.got);

        FastBleUtils.setUserCar(true);
        advertise("TPMS02", "C0:00:00:00:00:02");
        // TPMS02 is the second slot and is posted under 530, which is 529 plus the slot index. The
        // replay test shows the same pattern.
        assertEquals(Arrays.asList("530:TPMS02"), posted.got);
        CarPressureItemBean tyre = (CarPressureItemBean) posted.last.getData();
        assertEquals("14.5", tyre.getPressure());
        assertEquals("12.34", tyre.getTemp());
        assertEquals("100", tyre.getElectricity());
        assertTrue(tyre.isLeakage());
    }

    @Test
    public void replayPostsEachSavedTyreUnderItsSlotAndNothingAfterClear() {
        CarPressureUtils.saveCar(4, "AA01", "BB02", "CC03", "DD04");
        CarPressureUtils.saveData(0, new CarPressureItemBean("TPMS_AA01", RECORD));
        CarPressureUtils.saveData(3, new CarPressureItemBean("TPMS_DD04", RECORD));
        Posted posted = new Posted();
        EventBusUtils.register(posted);

        CarPressureUtils.sendCarMsg();
        // Slots 0 and 3 hold data, so replay posts 529 and 532. Empty slots 1 and 2 post nothing.
        assertEquals(Arrays.asList("529:TPMS_AA01", "532:TPMS_DD04"), posted.got);

        posted.got.clear();
        CarPressureUtils.clearData();
        CarPressureUtils.sendCarMsg();
        // After clearData, replay posts only 533, with no tyre data attached.
        assertEquals(Arrays.asList("533"), posted.got);
    }
}
