/*
 * Stores a user-chosen device name keyed by MAC as an ObjectBox row; its fields are set only by
 * the constructor and read through getters.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A name the user gave to a device, one per mac (see ChangeNameUtils). This is an ObjectBox entity
 * (id 4): its fields must match ChangeNameBean_, ChangeNameBeanCursor and MyObjectBox.
 */
@Entity
public class ChangeNameBean {

    /**
     * Left at 0 by the two-argument constructor, so putting a new object inserts a row.
     */
    @Id
    public long id;
    private String mac;
    private String name;

    /**
     * ObjectBox builds the object through this constructor when it reads a row.
     */
    public ChangeNameBean() {
    }

    public ChangeNameBean(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
