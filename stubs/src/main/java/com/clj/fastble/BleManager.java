package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for FastBle's BleManager (com.clj.fastble, not served by any registry here), built on
 * Android's own Bluetooth LE API (BluetoothLeScanner, BluetoothDevice.connectGatt, BluetoothGatt),
 * so under Robolectric its Bluetooth shadows are the radio. Every callback to the app is delivered
 * on the main looper. Reconnect retries, split writes and operation time-outs are not rebuilt:
 * their setters are accepted and change nothing.
 */
public class BleManager {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private long connectOverTime = 10000;

    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;//non-null while a scan runs
    private final List<BleDevice> scanned = new ArrayList<>();
    private final Runnable scanTimeOut = this::cancelScan;

    private final Map<String, Connection> connected = new HashMap<>();//by mac

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int count) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.enable();
    }

    public void disableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.disable();
    }

    /**
     * Reports each device once (by mac) and, after the scan rule's time-out or cancelScan(), the
     * list of all of them. Bluetooth off or a scan already running: onScanStarted(false) only.
     */
    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = isBlueEnable() ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : null;
        if (scanner == null || leScanCallback != null) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanCallback = callback;
        scanned.clear();
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanRecord record = result.getScanRecord();
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record == null ? null : record.getBytes());
                for (BleDevice d : scanned) {
                    if (d.getMac().equals(device.getMac())) return;
                }
                scanned.add(device);
                handler.post(() -> callback.onScanning(device));
            }
        };
        handler.post(() -> callback.onScanStarted(true));
        // Starts an unfiltered scan that takes only the time-out from the scan rule; FastBle's
        // scan also filters by the rule's service ids, names and macs.
        scanner.startScan(null, new ScanSettings.Builder().build(), leScanCallback);
        handler.postDelayed(scanTimeOut, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (leScanCallback == null) return;
        handler.removeCallbacks(scanTimeOut);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(leScanCallback);
        leScanCallback = null;
        BleScanCallback callback = scanCallback;
        List<BleDevice> found = new ArrayList<>(scanned);
        handler.post(() -> callback.onScanFinished(found));
    }

    /**
     * onStartConnect, then onConnectSuccess once the services are discovered, or onConnectFail
     * (Bluetooth off, link refused or lost while connecting, connect time-out).
     */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        BleDevice bleDevice = new BleDevice(device, 0, null);
        if (!isBlueEnable()) {
            handler.post(() -> callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
            return null;
        }
        handler.post(callback::onStartConnect);
        Connection connection = new Connection(bleDevice, callback);
        // autoConnect is always false here; FastBle takes it from the scan rule's auto-connect
        // setting.
        BluetoothGatt gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? device.connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE)
                : device.connectGatt(context, false, connection);
        if (connection.gatt == null) connection.gatt = gatt;
        handler.postDelayed(connection.timeOut, connectOverTime);
        return gatt;
    }

    public boolean isConnected(String mac) {
        return connected.containsKey(mac);
    }

    /**
     * Closes every connection and reports each with onDisConnected(true, ...).
     */
    public void disconnectAllDevice() {
        for (Connection c : new ArrayList<>(connected.values())) {
            c.close();
            handler.post(() -> c.callback.onDisConnected(true, c.device, c.gatt, 0));
        }
    }

    /**
     * Closes every connection without reporting it.
     */
    public void destroy() {
        for (Connection c : new ArrayList<>(connected.values())) {
            c.close();
        }
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Connection c = connection(bleDevice);
        if (c == null) {
            handler.post(() -> callback.onSetMTUFailure(other("This device not connect!")));
            return;
        }
        c.mtuCallback = callback;
        // The mtu is not range-checked: FastBle fails at once for values above 512 or below 23,
        // while here every value goes straight to the radio.
        if (!c.gatt.requestMtu(mtu)) {
            handler.post(() -> callback.onSetMTUFailure(other("gatt requestMtu fail")));
        }
    }

    /**
     * Switches on notification of the characteristic (locally and by writing its CCCD);
     * onNotifySuccess when the device confirms the CCCD write, then every notified value.
     */
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection c = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = c == null ? null : c.find(uuidService, uuidNotify);
        String error = null;
        if (c == null) {
            error = "This device not connect!";
        } else if (characteristic == null) {
            error = "this characteristic not support notify!";
        } else if (!c.gatt.setCharacteristicNotification(characteristic, true)) {
            error = "gatt setCharacteristicNotification fail";
        } else {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                error = "descriptor equals null";
            } else {
                c.notifyCallbacks.put(characteristic.getUuid().toString(), callback);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!c.gatt.writeDescriptor(descriptor)) error = "gatt writeDescriptor fail";
            }
        }
        if (error != null) {
            BleException exception = other(error);
            handler.post(() -> callback.onNotifyFailure(exception));
        }
    }

    /**
     * Writes data in one packet (split is not rebuilt); onWriteSuccess(1, 1, data) when the device
     * confirms the write.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split, BleWriteCallback callback) {
        Connection c = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = c == null ? null : c.find(uuidService, uuidWrite);
        String error = null;
        if (data == null) {
            error = "data is Null!";
        } else if (c == null) {
            error = "This device not connect!";
        } else if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            error = "this characteristic not support write!";
        } else {
            c.writeCallbacks.put(characteristic.getUuid().toString(), callback);
            characteristic.setValue(data);
            if (!c.gatt.writeCharacteristic(characteristic)) error = "gatt writeCharacteristic fail";
        }
        if (error != null) {
            BleException exception = other(error);
            handler.post(() -> callback.onWriteFailure(exception));
        }
    }

    private Connection connection(BleDevice bleDevice) {
        return bleDevice == null ? null : connected.get(bleDevice.getMac());
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static BleException gattError(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
    }

    /**
     * One link to a device. The radio's callbacks may come on any thread: they only read what
     * they are given and post the work to the main looper, where all state lives.
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean isConnected;
        boolean closed;
        BleMtuChangedCallback mtuCallback;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<String, BleWriteCallback> writeCallbacks = new HashMap<>();
        final Runnable timeOut = () -> fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic find(String uuidService, String uuidCharacteristic) {
            if (uuidService == null || uuidCharacteristic == null) return null;
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        /**
         * Ends the link; the radio's later callbacks for it are ignored.
         */
        void close() {
            closed = true;
            handler.removeCallbacks(timeOut);
            if (connected.get(device.getMac()) == this) connected.remove(device.getMac());
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        void fail(BleException exception) {
            if (closed) return;
            close();
            handler.post(() -> callback.onConnectFail(device, exception));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> {
                if (closed) return;
                this.gatt = gatt;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!isConnected && !gatt.discoverServices()) {
                        fail(other("GATT discover services exception occurred!"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (isConnected) {
                        close();
                        handler.post(() -> callback.onDisConnected(false, device, gatt, status));
                    } else {
                        fail(gattError(status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                if (closed || isConnected) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(other("GATT discover services exception occurred!"));
                    return;
                }
                handler.removeCallbacks(timeOut);
                this.gatt = gatt;
                isConnected = true;
                connected.put(device.getMac(), this);
                callback.onConnectSuccess(device, gatt, status);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            handler.post(() -> {
                if (closed || mtuCallback == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) mtuCallback.onMtuChanged(mtu);
                else mtuCallback.onSetMTUFailure(gattError(status));
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            String key = descriptor.getCharacteristic().getUuid().toString();
            handler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(key);
                if (closed || notifyCallback == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) notifyCallback.onNotifySuccess();
                else notifyCallback.onNotifyFailure(gattError(status));
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String key = characteristic.getUuid().toString();
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                BleWriteCallback writeCallback = writeCallbacks.get(key);
                if (closed || writeCallback == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) writeCallback.onWriteSuccess(1, 1, value);
                else writeCallback.onWriteFailure(gattError(status));
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            changed(characteristic, characteristic.getValue());
        }

        /**
         * The form API 33 calls; its default would call the older form above.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic, value);
        }

        private void changed(BluetoothGattCharacteristic characteristic, byte[] value) {
            String key = characteristic.getUuid().toString();
            handler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(key);
                if (!closed && notifyCallback != null) notifyCallback.onCharacteristicChanged(value);
            });
        }
    }
}
