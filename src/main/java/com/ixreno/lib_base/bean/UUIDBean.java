/*
 * Holds a device's serviceUUID and its notify, write and changeName-write UUIDs as strings, and
 * checks whether the first three are all present.
 */
package com.ixreno.lib_base.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 设备UUID Bean
 */
public class UUIDBean implements Serializable {
    public String serviceUUID;
    public String notifyCharaUUID;
    public String writeCharaUUID;
    /**
     * Optional: the three-argument constructor leaves it null and isEmpty ignores it.
     */
    public String changeNameWriteCharaUUID;

    /**
     * Leaves every UUID null, so isEmpty returns true until the three required ones are set.
     */
    public UUIDBean() {
    }

    public UUIDBean(String serviceUUID, String notifyCharaUUID, String writeCharaUUID) {
        this.serviceUUID = serviceUUID;
        this.notifyCharaUUID = notifyCharaUUID;
        this.writeCharaUUID = writeCharaUUID;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public String getNotifyCharaUUID() {
        return notifyCharaUUID;
    }

    public void setNotifyCharaUUID(String notifyCharaUUID) {
        this.notifyCharaUUID = notifyCharaUUID;
    }

    public String getWriteCharaUUID() {
        return writeCharaUUID;
    }

    public void setWriteCharaUUID(String writeCharaUUID) {
        this.writeCharaUUID = writeCharaUUID;
    }

    public String getChangeNameWriteCharaUUID() {
        return changeNameWriteCharaUUID;
    }

    public void setChangeNameWriteCharaUUID(String changeNameWriteCharaUUID) {
        this.changeNameWriteCharaUUID = changeNameWriteCharaUUID;
    }

    @Override
    public String toString() {
        return "UUIDBean{" +
                "serviceUUID='" + serviceUUID + '\'' +
                ", notifyCharaUUID='" + notifyCharaUUID + '\'' +
                ", writeCharaUUID='" + writeCharaUUID + '\'' +
                ", changeNameWriteCharaUUID='" + changeNameWriteCharaUUID + '\'' +
                '}';
    }

    /**
     * True when any of the service, notify or write UUID is null or "", since TextUtils.isEmpty
     * treats both as empty; for example, a bean with only serviceUUID set returns true.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(serviceUUID) || TextUtils.isEmpty(notifyCharaUUID) || TextUtils.isEmpty(writeCharaUUID);
    }
}
