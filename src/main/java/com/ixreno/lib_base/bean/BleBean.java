/*
 * Holds one scanned device's name, MAC and signal strength, persisted through ObjectBox and
 * ordered so that sorting a list puts the strongest signal first.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A device found by a scan. This is an ObjectBox entity (id 5): its fields must match BleBean_,
 * BleBeanCursor and MyObjectBox.
 */
@Entity
public class BleBean implements Comparable<BleBean> {

    /**
     * An id of 0 tells ObjectBox the object is new, so a put assigns the next free id.
     */
    @Id
    public long id;
    private String name;
    private String mac;
    //信号强度，单位 dBm（负数，越接近 0 信号越强）
    private int rssi;

    /**
     * ObjectBox builds the object through this constructor when it reads a row.
     */
    public BleBean() {
    }

    public BleBean(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Stronger signal first: rssi is in dBm, so the higher (nearer 0) value sorts ahead, and the
     * nearest device heads the scan list.
     */
    @Override
    public int compareTo(BleBean o) {
        // Example: this at -50 dBm and o at -70 gives compare(-70, -50), which is negative, so
        // this sorts before o.
        return Integer.compare(o.rssi, rssi);
    }
}
