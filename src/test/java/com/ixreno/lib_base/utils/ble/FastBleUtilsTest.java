/*
 * Drives FastBleUtils end to end against a BmsDevice on Robolectric's Bluetooth shadows. connected
 * grants permissions, turns on three parser flags, runs init, scans, and connects to the BleBean
 * the scan posted under code 513. notifyApp injects raw notifications, in 20-byte pieces, on the
 * newest GATT opened for the MAC. The tests use it to see how each protocol joins, checks and
 * drops frames, and how a lost link empties the write queue, the connection and AppCache.
 * AppHarness.idle advances time so queued writes and replies run.
 */
package com.ixreno.lib_base.utils.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.sunwind.AppHarness;
import com.ixreno.sunwind.device.BmsDevice;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FastBleUtilsTest {

    private static final String MAC = "A4:C1:38:11:22:33";

    /**
     * Keeps the BleBean posted under 513, the code on which scan results arrive here. connect uses
     * this bean, so Found must be registered before the scan starts.
     */
    public static class Found {
        BleBean ble;

        @Subscribe
        public void on(EventMessage m) {
            if (m.getCode() == 513) ble = (BleBean) m.getData();
        }
    }

    @After
    public void tearDown() {
        AppCache.clear();
        AppHarness.reset();
    }

    /** As MainActivity and BleService do it: flags, init, a scan, then a connect to what it found. */
    private static BmsDevice connected(BmsDevice.Family family) {
        AppHarness.grantPermissions();
        BmsDevice dev = new BmsDevice(family, "SmartBat-" + family, MAC);
        dev.putInRange();
        // These flags are on so the AX, Smtk and TB families are recognised as well as JBD.
        BleConfig.userAX = true;
        BleConfig.userSmtk = true;
        BleConfig.userTB = true;
        FastBleUtils.init(AppHarness.app());
        Found found = new Found();
        EventBusUtils.register(found);
        FastBleUtils.searchBLE();
        // The first wait lets the scan find the device. The second lets the connection and the
        // first read finish.
        AppHarness.idle(3000);
        FastBleUtils.connect(found.ble, true);
        AppHarness.idle(3000);
        return dev;
    }

    /** Notifications the radio delivers that the battery stand-in would not send, 20 bytes each. */
    private static void notifyApp(byte[] frame) {
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts();
        // The newest GATT is used, since earlier connects may have left older ones in the list.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattCharacteristic notify = null;
        for (BluetoothGattService s : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                // If several characteristics can notify, the last one found is used.
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
            }
        }
        // Each piece is at most 20 bytes, so a 45-byte frame goes out as 20, 20 and 5.
        for (int i = 0; i < frame.length; i += 20) {
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify,
                    Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
        }
    }

    private static String times(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    @Test
    public void jbdReplySplitOverNotificationsIsJoinedAndABrokenStartGivesWayToTheNextFrame() {
        BmsDevice dev = connected(BmsDevice.Family.JBD);
        assertEquals("13.3", AppCache.getDetail().getTotalVoltage());

        AppCache.clear();
        // The pack voltage is changed, so a later "12.8" can only come from a fresh read.
        dev.packMv = 12800;
        FastBleUtils.addWrite();
        // A queued read is followed by an injected frame with a JBD-style start that is not a
        // whole reply. Twenty milliseconds later nothing has been decoded.
        notifyApp(ByteUtils.stringToBytes("DD03001B" + times("00", 16)));
        AppHarness.idle(20);
        assertNull(AppCache.getDetail());

        AppHarness.idle(2000);
        // The device's own reply still gets through and is decoded, so the broken start did not
        // block the next frame.
        assertEquals("12.8", AppCache.getDetail().getTotalVoltage());
    }

    @Test
    public void axReplyWithABadCrcIsNotDecodedAndTheNextFrameIs() {
        connected(BmsDevice.Family.AX);
        assertNotNull(AppCache.getDetail());

        AppCache.clear();
        FastBleUtils.addWrite();
        // A reply of 80 zero data bytes with a 0000 trailer fails the CRC check, so neither the
        // detail nor the voltage bean is filled. The next regular read fills them.
        notifyApp(ByteUtils.stringToBytes("010350" + times("00", 80) + "0000"));
        AppHarness.idle(20);

        assertNull(AppCache.getDetail());
        assertNull(AppCache.getVoltage());

        AppHarness.idle(1000);
        assertNotNull(AppCache.getDetail());
    }

    @Test
    public void tbTextFrameIsReadAtItsCaretAndOneOfAnotherLengthIsDropped() {
        BmsDevice dev = connected(BmsDevice.Family.TB);
        assertEquals("13.3", AppCache.getDetail().getTotalVoltage());

        AppCache.clear();
        // A caret-ended line of 108 characters plus CR LF is not the expected length and is
        // dropped.
        notifyApp((times("1", 108) + "^\r\n").getBytes());
        AppHarness.idle(20);
        assertNull(AppCache.getDetail());

        dev.packMv = 12800;
        AppHarness.idle(1000);
        assertEquals("12.8", AppCache.getDetail().getTotalVoltage());

        // A 112-character frame that ends at its caret, with no line ending, is decoded within 20
        // ms.
        notifyApp(("10270000" + times("0", 104) + "^").getBytes());//a notification that ends at its caret
        AppHarness.idle(20);
        assertEquals("10.0", AppCache.getDetail().getTotalVoltage());
    }

    @Test
    public void linkLostDuringASplitWriteOrBeforeNotifyIsOpenedIsOnlyADisconnect() {
        BmsDevice dev = connected(BmsDevice.Family.JBD);
        // 900 bytes are far more than one write carries, so the write is split, and the device
        // leaves partway through it.
        FastBleUtils.addWrite(new WriteBean(times("00", 900), 0));
        AppHarness.idle(150);
        dev.goAway();
        AppHarness.idle(1000);
        // After the link is lost, the connected MAC reads as "", not null.
        assertEquals("", FastBleUtils.getConnectMAC());

        dev.putInRange();
        FastBleUtils.connect(new BleBean(dev.name, MAC, dev.rssi), true);
        // 200 ms is enough to connect but comes before notify is opened. Losing the link then must
        // also end in nothing more than a disconnect.
        AppHarness.idle(200);
        assertTrue(dev.connected);
        dev.goAway();
        AppHarness.idle(1000);
        assertEquals("", FastBleUtils.getConnectMAC());
    }

    @Test
    public void disconnectMidReadEmptiesTheQueueAndTheCache() {
        BmsDevice dev = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", MAC);
        AppHarness.connectFirst(AppHarness.startScanList(dev));
        assertNotNull(AppCache.getDetail());

        // A read is queued, and the device leaves before it is answered.
        FastBleUtils.addWrite();
        assertTrue(FastBleUtils.getWriteSize() > 0);
        dev.goAway();
        AppHarness.idle(100);

        // Within 100 ms the queue, the parser, the MAC and the cache are all emptied.
        assertEquals(0, FastBleUtils.getWriteSize());
        assertNull(FastBleUtils.getBle());
        assertEquals("", FastBleUtils.getConnectMAC());
        assertNull(AppCache.getDetail());
    }
}
