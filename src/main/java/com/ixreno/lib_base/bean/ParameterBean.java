/*
 * Persists one float limit per device and key in ObjectBox, with the two joined into a single name
 * string that serves as the lookup key.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One stored limit of a device (see AppCache.getParameter). This is an ObjectBox entity (id 3): its
 * fields must match ParameterBean_, ParameterBeanCursor and MyObjectBox.
 */
@Entity
public class ParameterBean {

    @Id
    public long id;
    /**
     * The key joined to the device, built by getName(device, key), so rows are looked up by name.
     */
    private String name;
    private float value;

    /**
     * ObjectBox builds the object through this constructor when it reads a row.
     */
    public ParameterBean() {
    }

    public ParameterBean(String device, String key, float value) {
        this.name = getName(device, key);
        this.value = value;
    }

    /**
     * Example: device "A1" and key "max" give "A1_max"; a device or key that itself holds "_" can
     * produce the same name as a different pair.
     */
    public static String getName(String device, String key) {
        return device + "_" + key;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }
}
