/*
 * Holds process-wide switches and settings for the Bluetooth layer and matches a connected GATT
 * server against the enabled protocol families. getUUID(gatt) first reloads the saved custom
 * UUIDs, then walks the discovered services in order. For each service it tests the enabled
 * families in a fixed priority; the first match installs that family's handler through
 * FastBleUtils.setBle and returns the service, write and notify characteristic UUIDs. Several
 * families share the same service ids, so the flags and this order decide which handler wins. The
 * service loop is outermost, so an earlier service beats a higher-priority family on a later one.
 */
package com.ixreno.lib_base.utils.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.ixreno.lib_base.bean.UUIDBean;
import com.ixreno.lib_base.bmob.BmobNotifyUtils;
import com.ixreno.lib_base.utils.MKVUtils;

import java.util.List;

public class BleConfig {
    /**
     * Enable flags for the families tested in getUUID(gatt); only userJBD and userFilter start
     * true. They are static and shared by the whole process, so they must be set before services
     * are matched.
     */
    public static boolean userJH = false;
    public static boolean userBW = false;
    public static boolean userAX = false;
    public static boolean userTB = false;
    public static boolean userSmtk = false;
    public static boolean userFMT = false;
    public static boolean userSuperPower = false;
    public static boolean userFilter = true;
    public static boolean userJBD = true;
    public static boolean userNewJBD=false;
    public static boolean userNewState=false;
    //控制发送命令
    public static int writeTime = 5;
    public static long fristWrite = 300;
    public static int notifyEndTime=4;
    public static int delayMillisNewState=300;
    //设置特征号
    public static String UUID_SERVICE;
    /**
     * Custom service, notify and write ids, matched as case-insensitive substrings. The custom
     * branches run only when all three are non-empty.
     */
    public static String UUID_NOTIFY;
    public static String UUID_WRITE;

    /**
     * Loads the three custom ids from MKVUtils, each defaulting to an empty string when never
     * saved. This overwrites any values assigned in memory.
     */
    public static void getUUID() {
        UUID_SERVICE = MKVUtils.decode("UUID_SERVICE", "");
        UUID_NOTIFY = MKVUtils.decode("UUID_NOTIFY", "");
        UUID_WRITE = MKVUtils.decode("UUID_WRITE", "");
    }

    /**
     * Persists the current fields. getUUID(gatt) reloads from storage first, so ids set in memory
     * take part in matching only after this is called.
     */
    public static void saveUUID() {
        MKVUtils.encode("UUID_SERVICE", UUID_SERVICE);
        MKVUtils.encode("UUID_NOTIFY", UUID_NOTIFY);
        MKVUtils.encode("UUID_WRITE", UUID_WRITE);
    }

    /*用户根据uuid  返回蓝牙对象*/
    public static UUIDBean getUUID(BluetoothGatt gatt) {
        // One bean is shared by the whole loop and filled by whichever branch matches. The result
        // is null when no enabled family matches any service.
        BleConfig.getUUID();
        UUIDBean bean = new UUIDBean();
        // An empty service list gives null straight away.
        for (BluetoothGattService service : gatt.getServices()) {
            //region JBD
            if (userJBD) {
                // Matching is a substring test on the full UUID string, as in the standard 16-bit
                // form 0000ff00-0000-1000-8000-00805f9b34fb. The characteristic loop uses else-if,
                // so one characteristic fills at most one of write or notify, and the last match
                // of each kind wins.
                if (service.getUuid().toString().toLowerCase().contains("ff00")) {//找到这个uuid
                    FastBleUtils.setBle(new BleJBD());
                    bean.serviceUUID = service.getUuid().toString();//服务号
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02"))//写特征号
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains("ff01"))//读信号
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                    // Returns even when no write or notify characteristic was found, leaving those
                    // fields unset.
                    return bean;
                } else if (!TextUtils.isEmpty(BleConfig.UUID_SERVICE) &&
                        !TextUtils.isEmpty(BleConfig.UUID_NOTIFY) &&
                        !TextUtils.isEmpty(BleConfig.UUID_WRITE) &&
                        service.getUuid().toString().toLowerCase().contains(BleConfig.UUID_SERVICE.toLowerCase())) {
                    // Reached only when the service is not ff00 and all three saved ids are
                    // non-empty. The saved service id is matched as a case-insensitive substring.
                    FastBleUtils.setBle(new BleJBD());
                    bean.serviceUUID = service.getUuid().toString();
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains(BleConfig.UUID_WRITE.toLowerCase()))
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains(BleConfig.UUID_NOTIFY.toLowerCase()))
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                    return bean;
                }
            }
            // Checked only when the JBD block did not return for this service. So with userJBD on,
            // an ff00 or saved-id service always goes to BleJBD and never reaches this block.
            if (userNewJBD) {
                if (service.getUuid().toString().toLowerCase().contains("ff00")) {
                    FastBleUtils.setBle(new BleNewJBD());
                    bean.serviceUUID = service.getUuid().toString();
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02"))
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains("ff01"))
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                    return bean;
                } else if (!TextUtils.isEmpty(BleConfig.UUID_SERVICE) &&
                        !TextUtils.isEmpty(BleConfig.UUID_NOTIFY) &&
                        !TextUtils.isEmpty(BleConfig.UUID_WRITE) &&
                        service.getUuid().toString().toLowerCase().contains(BleConfig.UUID_SERVICE.toLowerCase())) {
                    FastBleUtils.setBle(new BleNewJBD());
                    bean.serviceUUID = service.getUuid().toString();
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains(BleConfig.UUID_WRITE.toLowerCase()))
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains(BleConfig.UUID_NOTIFY.toLowerCase()))
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                    return bean;
                }
            }
            //endregion
            //region AX
            if ((userAX || userTB) && service.getUuid().toString().toLowerCase().contains("ffe0")) {
                bean.serviceUUID = service.getUuid().toString();
                List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                // With TB also on, AX needs exactly two characteristics; with only AX on, AX is
                // installed whatever the count.
                if (userAX && (list.size() == 2 || !userTB)) {
                    FastBleUtils.setBle(new BleAX());
                } else if (userTB) {
                    FastBleUtils.setBle(new BleTB());
                }
                // The characteristic is picked separately from the handler. With both flags on,
                // any ffe1 or ffe4 characteristic is taken, and whichever comes last in the list
                // wins.
                for (BluetoothGattCharacteristic characteristic : list) {
                    if (userAX && characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                        bean.writeCharaUUID = characteristic.getUuid().toString();
                        bean.notifyCharaUUID = characteristic.getUuid().toString();
                    } else if (userTB && characteristic.getUuid().toString().toLowerCase().contains("ffe4")) {
                        bean.writeCharaUUID = characteristic.getUuid().toString();
                        bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                }
                return bean;
            }
            //endregion
            //region Smtk
            if (userSmtk && service.getUuid().toString().toLowerCase().contains("fff0")) {
                FastBleUtils.setBle(new BleSmtk());
                bean.serviceUUID = service.getUuid().toString();//服务号
                List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : list) {
                    if (characteristic.getUuid().toString().toLowerCase().contains("fff6"))//写特征号
                        bean.writeCharaUUID = characteristic.getUuid().toString();
                    else if (characteristic.getUuid().toString().contains("fff4"))//读信号
                        bean.notifyCharaUUID = characteristic.getUuid().toString();
                }
                return bean;
            }
            //endregion
            //region BW
            if (userBW && service.getUuid().toString().toLowerCase().contains("ffe0")) {
                FastBleUtils.setBle(new BleBW_Three());
                bean.serviceUUID = service.getUuid().toString();//服务号
                List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : list) {
                    if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {
                        bean.writeCharaUUID = characteristic.getUuid().toString();
                        bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                }
                return bean;
            }
            //endregion
            //region FMT
            if (userFMT) {
                // Reached for fff0 only when Smtk is off, and for ffe0 only when AX, TB and BW are
                // off. In the fff0 case, fff1 is notify and fff2 is write.
                if (service.getUuid().toString().toLowerCase().contains("fff0")) {
                    FastBleUtils.setBle(new BleFMT());
                    bean.serviceUUID = service.getUuid().toString();
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("fff1"))//读
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains("fff2"))//写
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                    }
                    return bean;
                } else if (service.getUuid().toString().toLowerCase().contains("ffe0")) {
                    FastBleUtils.setBle(new BleFMT());
                    bean.serviceUUID = service.getUuid().toString();
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {//读写
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                        }
                    }
                    return bean;
                }
            }
            //endregion
            //region SuperPower
            if (userSuperPower) {
                // Every earlier branch that matches ffe0 returns, so this ffe0 case runs only with
                // AX, TB, BW and FMT all off.
                if (service.getUuid().toString().toLowerCase().contains("ffe0")) {//找到这个uuid
                    FastBleUtils.setBle(new BleSuperPower());
                    bean.serviceUUID = service.getUuid().toString();//服务号
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ffe1")) {//读写
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                        }

                    }
                    BmobNotifyUtils.addLog("UUIDBean11===>"+bean.toString());
                    return bean;
                } else if (service.getUuid().toString().toLowerCase().contains("ff12")) {//找到这个uuid
                    FastBleUtils.setBle(new BleSuperPower());
                    bean.serviceUUID = service.getUuid().toString();//服务号
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("ff02"))//写特征号
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains("ff01"))//读信号
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                    return bean;
                } else if (!TextUtils.isEmpty(BleConfig.UUID_SERVICE) &&
                        !TextUtils.isEmpty(BleConfig.UUID_NOTIFY) &&
                        !TextUtils.isEmpty(BleConfig.UUID_WRITE) &&
                        service.getUuid().toString().toLowerCase().contains(BleConfig.UUID_SERVICE.toLowerCase())) {
                    // This is the only branch that can match and still not return: it returns only
                    // when bean.isEmpty() is false. Otherwise the loop goes on to later checks and
                    // services, with this handler already installed and any ids found kept in the
                    // shared bean.
                    FastBleUtils.setBle(new BleSuperPower());
                    bean.serviceUUID = service.getUuid().toString();
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains(BleConfig.UUID_WRITE.toLowerCase()))
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains(BleConfig.UUID_NOTIFY.toLowerCase()))
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                    }
                    if (!bean.isEmpty()) {
                        return bean;
                    }
                }
            }
            //endregion
            //region JH
            if (userJH) {
                // Also picks up a fourth characteristic, stored as the rename write id. The
                // else-if chain keeps each characteristic in one slot.
                if (service.getUuid().toString().toLowerCase().contains("6e400001")) {//找到这个uuid
                    FastBleUtils.setBle(new BleJH());
                    bean.serviceUUID = service.getUuid().toString();//服务号
                    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        if (characteristic.getUuid().toString().toLowerCase().contains("6e400002"))//写特征号
                            bean.writeCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains("6e400003"))//读信号
                            bean.notifyCharaUUID = characteristic.getUuid().toString();
                        else if (characteristic.getUuid().toString().contains("6e400004"))//改名写特征号
                            bean.changeNameWriteCharaUUID = characteristic.getUuid().toString();
                    }
                    return bean;
                }
            }

        }

        // No service matched an enabled family. The handler stays as it was before this call,
        // unless the SuperPower custom branch installed one without returning.
        return null;
    }
}
