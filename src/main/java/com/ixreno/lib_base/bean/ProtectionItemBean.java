/*
 * Serializable holder of a type and its description; each constructor fills either desc or descId
 * and leaves the other null or 0, so readers must check which one is set.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

/**
 * One entry of a ProtectionBean: type 1 a protection, 2 a warning, 0 not set, described either by
 * text or by a string resource id.
 */
public class ProtectionItemBean implements Serializable {

    private int type;
    private String desc;
    private int descId;

    public ProtectionItemBean(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public ProtectionItemBean(int type, int descId) {
        this.type = type;
        this.descId = descId;
    }
}
