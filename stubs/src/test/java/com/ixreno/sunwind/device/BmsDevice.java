package com.ixreno.sunwind.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for one BMS battery pack in Bluetooth LE range (a device, not rebuilt), on Robolectric's
 * Bluetooth shadows. It advertises its name, accepts the app's connectGatt, offers the GATT service
 * of its family (see {@link Family}; a test may put other ids in before the connect) with a CCCD on
 * the notify characteristic, and answers each request from the public state fields below in
 * 20-byte notifications on the main looper (TB streams its frame every second instead; SuperPower,
 * whose frames the tree does not describe, answers nothing). Frames: see {@link BmsFrames}.
 *
 * <pre>
 * BmsDevice dev = new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33");
 * dev.putInRange();   // found by the next scan (and by one already running)
 * ...                 // shadowOf(getMainLooper()).idleFor(...) lets the replies arrive
 * dev.goAway();       // link loss: the app sees a disconnect; no longer found
 * </pre>
 */
public class BmsDevice {

    /** Families with their GATT service, write and notify characteristic (16-bit or full UUID). */
    public enum Family {
        JBD("ff00", "ff02", "ff01"), AX("ffe0", "ffe1", "ffe1"), TB("ffe0", null, "ffe4"),
        FMT("fff0", "fff2", "fff1"), JH("6e400001" + NUS, "6e400002" + NUS, "6e400003" + NUS),
        BW("ffe0", "ffe1", "ffe1"), SUPER_POWER("ff12", "ff02", "ff01");

        final String service, write, notify;

        Family(String service, String write, String notify) {
            this.service = service;
            this.write = write;
            this.notify = notify;
        }
    }

    static final String NUS = "-b5a3-f393-e0a9-e50e24dcca9e";

    static final UUID CCCD = uuid("2902");
    static final long REPLY_DELAY_MS = 50;
    static final long CONNECT_DELAY_MS = 100;
    static final long TB_PERIOD_MS = 1000;

    public final Family family;
    public final String name;
    public final String address;
    public int rssi = -60;
    /** GATT ids offered, the family's unless a test puts others in (a pack with custom UUIDs). */
    public String serviceId, writeId, notifyId;

    /** Pack voltage, mV. */
    public int packMv = 13300;
    /** Current, mA; negative while discharging. */
    public int currentMa = -5000;
    /** Full (design) capacity and remaining capacity, mAh. */
    public int fullMah = 100000;
    public int remainingMah = 56000;
    public int cycles = 12;
    /** State of charge, %. */
    public int soc = 56;
    /** AX register 2 (the app's SOH tile), %. */
    public int soh = 100;
    /** Cell voltages, mV. */
    public int[] cellsMv = {3325, 3330, 3320, 3335};
    /** NTC temperatures, 0.1 °C (250 = 25.0 °C). */
    public int[] temperatures = {250, 260};
    /**
     * Protection bits in the family's own word: JBD DD03 bytes 20-21 (bit n = str_baohu_n); AX
     * register 20 (high byte b0 CUV..b4 UTD, low byte b0 SCD..b7 COV); TB state byte (0x80 COV, 0x40
     * CUV, 0x20 OCC, 0x10 OCD); FMT new-protocol voltage, current, cell and other temperature bytes
     * (bits 0-7, 8-15, 16-23, 24-31); BW status bytes 5-8 (big-endian).
     */
    public int protection;
    /** JBD balance bits: bit n = cell n balancing (low word bytes 16-17, high word 18-19). */
    public int balance = 0x0005;
    /** JBD MOS state (control byte bit0 charge, bit1 discharge). */
    public boolean chargeOn = true;
    public boolean dischargeOn = true;
    /** JBD packed date: (year-2000)<<9 | month<<5 | day. */
    public int productionDate = (22 << 9) | (3 << 5) | 8;
    public int softwareVersion = 0x10;
    /** JBD DDAA counters, 11 of them (JH: its 11 protection counts in its order). */
    public int[] protectCounts = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** Parameter registers: JBD 0x10..0x3F, or AX Modbus setting registers; writes change them. */
    public final Map<Integer, Integer> registers = new TreeMap<>();
    /** JBD factory mode, entered by DD5A00025678.. and left by DD5A01020000... */
    public boolean factoryMode;

    /** Read-only for tests: the app holds a connection / has notifications on. */
    public boolean connected;
    public boolean notifying;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private ScanResult scanResult;
    private boolean inRange;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private BluetoothGattCharacteristic writeChar;
    private byte[] rx = new byte[0];

    public BmsDevice(Family family, String name, String address) {
        this.family = family;
        this.name = name;
        this.address = address;
        serviceId = family.service;
        writeId = family.write;
        notifyId = family.notify;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        if (family == Family.JBD) {
            jbdDefaults();
        } else if (family == Family.AX) {
            axDefaults();
        }
    }

    /** Starts advertising: a scan started later finds it, and so does one already running. */
    public void putInRange() {
        inRange = true;
        byte[] n = name.getBytes();
        byte[] adv = new byte[3 + 2 + n.length];
        adv[0] = 2;
        adv[1] = 0x01;//flags
        adv[2] = 0x06;
        adv[3] = (byte) (n.length + 1);
        adv[4] = 0x09;//complete local name
        System.arraycopy(n, 0, adv, 5, n.length);
        stopAdvertising();
        // The record is built once, with the rssi of this moment, and a scan already running hears
        // it once. A real advertiser keeps sending, so scans keep reporting it with a fresh RSSI;
        // here a later change to rssi shows only after another putInRange.
        scanResult = new ScanResult(device, ScanRecord.parseFromBytes(adv), rssi, System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(scanResult);
        for (ScanCallback cb : scanner.getScanCallbacks()) {
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult);
        }
    }

    /** Link loss and out of range: the app sees a disconnect, and scans no longer find it. */
    public void goAway() {
        inRange = false;
        stopAdvertising();
        if (connected && gatt != null) {
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    private void stopAdvertising() {
        if (scanResult != null) {
            ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
            Set<ScanResult> results = ReflectionHelpers.getField(scanner, "scanResults");
            results.remove(scanResult);
            scanResult = null;
        }
    }

    // ---- GATT ----

    private void onNewGatt(final BluetoothGatt g) {
        if (!inRange) {
            return;//nobody answers; the app's connect times out
        }
        final ShadowBluetoothGatt sg = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(uuid(serviceId), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        if (notifyId.equals(writeId)) {//one characteristic for both
            notifyChar = characteristic(service, notifyId, BluetoothGattCharacteristic.PROPERTY_NOTIFY | write, true);
            writeChar = notifyChar;
        } else {
            notifyChar = characteristic(service, notifyId, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
            writeChar = writeId == null ? null : characteristic(service, writeId, write, false);
        }
        if (family == Family.AX) {//AX: exactly two characteristics
            characteristic(service, "ffe2", BluetoothGattCharacteristic.PROPERTY_READ, false);
        } else if (family == Family.JH) {//its rename commands land here; not answered
            characteristic(service, "6e400004" + NUS, write, false);
        }
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notifyChar);
        gatt = g;
        app = sg.getGattCallback();
        rx = new byte[0];
        sg.setGattCallback(new Wrapper(app));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inRange && gatt == g) {
                    sg.notifyConnection(address);
                }
            }
        }, CONNECT_DELAY_MS);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService s, String id, int props, boolean cccd) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(id), props,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (cccd) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        s.addCharacteristic(c);
        return c;
    }

    static UUID uuid(String id) {
        return UUID.fromString(id.length() == 4 ? "0000" + id + "-0000-1000-8000-00805f9b34fb" : id);
    }

    /** Sends the bytes as notifications of at most 20 bytes, each as its own event. */
    private void send(byte[] frame) {
        // Chunks stay at 20 bytes, the payload limit of the default 23-byte ATT MTU, even after
        // the app negotiates a larger MTU. onMtuChanged is only passed on, whereas a real
        // peripheral may then send up to MTU minus 3 bytes per notification.
        for (int i = 0; i < frame.length; i += 20) {
            final byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            final BluetoothGatt g = gatt;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connected && notifying && gatt == g) {
                        notifyChar.setValue(chunk);
                        app.onCharacteristicChanged(g, notifyChar, chunk);
                    }
                }
            }, REPLY_DELAY_MS);
        }
    }

    private final Runnable tbTick = new Runnable() {
        @Override
        public void run() {
            if (connected && notifying) {
                send(BmsFrames.tbFrame(BmsDevice.this));
                handler.postDelayed(this, TB_PERIOD_MS);
            }
        }
    };

    // ---- requests ----

    private void onWrite(byte[] bytes) {
        byte[] b = Arrays.copyOf(rx, rx.length + bytes.length);
        System.arraycopy(bytes, 0, b, rx.length, bytes.length);
        rx = b;
        while (rx.length > 0) {
            int need;
            if (family == Family.JBD && (rx[0] & 0xff) == 0xdd) {
                need = rx.length >= 4 ? (rx[3] & 0xff) + 7 : Integer.MAX_VALUE;
            } else if (family == Family.AX && rx[0] == 0x01) {
                need = 8;
            } else if (family == Family.FMT && rx[0] == ':') {
                int end = new String(rx, StandardCharsets.US_ASCII).indexOf('~');
                need = end < 0 ? Integer.MAX_VALUE : end + 1;
            } else if (family == Family.JH && (rx[0] & 0xff) == 0x5a) {
                need = 5;//5A 13 00 CRC
            } else if (family == Family.BW && rx[0] == 0x7f) {
                need = 6;//7F 10 02 06 cmd sum
            } else {
                rx = new byte[0];//not a frame start: dropped
                return;
            }
            if (rx.length < need) {
                return;
            }
            byte[] frame = Arrays.copyOf(rx, need);
            rx = Arrays.copyOfRange(rx, need, rx.length);
            byte[] reply = family == Family.JBD ? jbd(frame) : family == Family.AX ? ax(frame)
                    : family == Family.FMT ? fmt(frame) : family == Family.JH ? jh(frame) : bw(frame);
            if (reply != null) {
                send(reply);
            }
        }
    }

    private byte[] jbd(byte[] f) {
        if (!BmsFrames.jbdRequestValid(f)) {
            return null;
        }
        int reg = f[2] & 0xff;
        if ((f[1] & 0xff) == 0xa5) {
            if (reg == 0x03) return BmsFrames.jbdBasic(this);
            if (reg == 0x04) return BmsFrames.jbdCells(this);
            if (reg == 0xaa) return BmsFrames.jbdCounts(this);
            if (reg == 0x17) return BmsFrames.jbdRegister(reg, cycles);
            Integer v = registers.get(reg);
            return BmsFrames.jbdRegister(reg, v == null ? 0 : v);
        }
        if ((f[1] & 0xff) == 0x5a) {
            int value = f[3] == 2 ? ((f[4] & 0xff) << 8) | (f[5] & 0xff) : 0;
            if (reg == 0x00) {
                factoryMode = value == 0x5678;
            } else if (reg == 0x01) {
                factoryMode = false;
            } else {
                registers.put(reg, value);
            }
            return BmsFrames.jbdReply(reg, new byte[0]);
        }
        return null;
    }

    private byte[] ax(byte[] f) {
        if (!BmsFrames.crcValid(f)) {
            return null;
        }
        int addr = ((f[2] & 0xff) << 8) | (f[3] & 0xff);
        int value = ((f[4] & 0xff) << 8) | (f[5] & 0xff);
        if (f[1] == 0x03) {
            return BmsFrames.axRead(this, addr, value);
        }
        if (f[1] == 0x06) {
            registers.put(addr, value);
            return f;//a write is acknowledged by its echo
        }
        // A Modbus slave answers an unsupported function with an exception response (the function
        // code with bit 7 set, exception code 01). This stub stays silent instead, so the app gets
        // no reply at all.
        return null;
    }

    private byte[] fmt(byte[] f) {
        if (!BmsFrames.fmtValid(f)) {
            return null;
        }
        String t = new String(f, StandardCharsets.US_ASCII);
        if (t.startsWith(":015151")) {//new-protocol read
            return BmsFrames.fmtData(this);
        }
        //the probe ":0170..": its answer's layout is not in the tree; it is echoed
        return t.startsWith(":0170") ? f : null;
    }

    private byte[] jh(byte[] f) {
        return BmsFrames.crcValid(f) && f[1] == 0x13 ? BmsFrames.jhData(this) : null;
    }

    private byte[] bw(byte[] f) {
        if (!BmsFrames.bwValid(f)) {
            return null;
        }
        return f[4] == 0x11 ? BmsFrames.bwDetail(this) : f[4] == 0x12 ? BmsFrames.bwCells(this) : null;
    }

    // ---- default parameters ----

    private void jbdDefaults() {
        int[][] r = {
                {0x10, 10000}, {0x11, 8000}, {0x12, 3650}, {0x13, 2500}, {0x14, 20}, {0x16, 1234},
                {0x18, 2731 + 550}, {0x19, 2731 + 500}, {0x1a, 2731}, {0x1b, 2731 + 50},
                {0x1c, 2731 + 600}, {0x1d, 2731 + 550}, {0x1e, 2731 - 200}, {0x1f, 2731 - 150},
                {0x20, 1460}, {0x21, 1380}, {0x22, 1000}, {0x23, 1100},
                {0x24, 3650}, {0x25, 3450}, {0x26, 2500}, {0x27, 2800},
                {0x28, 10000}, {0x29, 0x10000 - 10000}, {0x2a, 3400}, {0x2b, 30}, {0x2c, 10},
                {0x2f, 4}, {0x30, 10}, {0x32, 3350}, {0x33, 3300}, {0x34, 3250}, {0x35, 3200},
                {0x36, 3800}, {0x37, 2200}, {0x38, 0x0a25}, {0x39, 0x5005},
                {0x3a, 0x0202}, {0x3b, 0x0202}, {0x3c, 0x0202}, {0x3d, 0x0904}, {0x3e, 0x0220}, {0x3f, 0x0220},
        };
        for (int[] e : r) {
            registers.put(e[0], e[1]);
        }
    }

    private void axDefaults() {
        int[][] r = {
                //protection 0x2300..: V*100, s, mV, (°C+40)*10, A*10
                {0x2300, 1460}, {0x2301, 2}, {0x2302, 1380}, {0x2303, 2},
                {0x2304, 3650}, {0x2305, 2}, {0x2306, 3450}, {0x2307, 2},
                {0x2308, 1000}, {0x2309, 2}, {0x230a, 1100}, {0x230b, 2},
                {0x230c, 2500}, {0x230d, 2}, {0x230e, 2800}, {0x230f, 2},
                {0x2310, 1000}, {0x2311, 2}, {0x2312, 950}, {0x2313, 2},
                {0x2314, 950}, {0x2315, 2}, {0x2316, 900}, {0x2317, 2},
                {0x2318, 200}, {0x2319, 2}, {0x231a, 250}, {0x231b, 2},
                {0x231c, 400}, {0x231d, 2}, {0x231e, 450}, {0x231f, 2},
                {0x2320, 1000}, {0x2321, 2}, {0x2322, 500}, {0x2323, 2},
                {0x2324, 1000}, {0x2325, 2}, {0x2326, 500}, {0x2327, 2},
                {0x2328, 1500}, {0x2329, 1}, {0x232a, 500}, {0x232b, 2}, {0x232c, 3000}, {0x232d, 2},
                //hardware 0x2100..
                {0x2107, 4}, {0x210a, 10000}, {0x210e, 900}, {0x210f, 100},
                //calibration 0x2410..
                {0x2410, 100}, {0x2411, 1000}, {0x2420, 1000}, {0x2421, 1000}, {0x2422, 10000},
                {0x2425, 3650}, {0x2426, 2500}, {0x2427, 100},
                //sleep 0x2000..
                {0x2000, 1}, {0x2001, 2800}, {0x2002, 10}, {0x2003, 3000}, {0x2004, 60}, {0x2005, 3200},
        };
        for (int[] e : r) {
            registers.put(e[0], e[1]);
        }
    }

    /** Passes every callback to the app's and watches the link, the CCCD and the writes. */
    private class Wrapper extends BluetoothGattCallback {
        private final BluetoothGattCallback a;

        Wrapper(BluetoothGattCallback a) {
            this.a = a;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g == gatt) {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                if (!connected) {
                    notifying = false;
                    handler.removeCallbacksAndMessages(null);
                }
            }
            a.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (g == gatt && d.getCharacteristic() == notifyChar && CCCD.equals(d.getUuid())) {
                byte[] v = d.getValue();
                boolean was = notifying;
                // In the CCCD, bit 0 enables notifications and bit 1 indications. Either bit turns
                // sending on here, and replies always go out as notifications, never as
                // indications, so there is no confirmation step.
                notifying = v != null && v.length > 0 && (v[0] & 0x03) != 0;
                if (family == Family.TB && notifying && !was) {
                    handler.postDelayed(tbTick, TB_PERIOD_MS);
                }
            }
            a.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = shadowOf(g).getLatestWrittenBytes();
            byte[] bytes = written == null ? null : written.clone();
            a.onCharacteristicWrite(g, c, status);
            if (g == gatt && c == writeChar && status == BluetoothGatt.GATT_SUCCESS && bytes != null) {
                onWrite(bytes);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            a.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            a.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            a.onCharacteristicChanged(g, c);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            a.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            a.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            a.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            a.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            a.onDescriptorRead(g, d, status, value);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            a.onReliableWriteCompleted(g, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            a.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            a.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            a.onPhyRead(g, txPhy, rxPhy, status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            a.onServiceChanged(g);
        }
    }
}
