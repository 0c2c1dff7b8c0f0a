/*
 * Collects protection and warning entries for one report. Each add call files an entry by type,
 * sets the matching flag, and always records it in the full list. The wrapper methods map a
 * boolean onto type 1 for protection, 2 for warning or 0 for neither. The time is set separately
 * and no add call touches it.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProtectionBean implements Serializable {
    /**
     * Once an add call sets these flags true, nothing in this class clears them.
     */
    private boolean hasWarn;
    private boolean hasProtection;
    private List<ProtectionItemBean> listWarn = new ArrayList<>();
    private List<ProtectionItemBean> listProtection = new ArrayList<>();
    /**
     * Holds both type 1 and type 2 entries in call order, but never type 0 entries.
     */
    private List<ProtectionItemBean> listErr = new ArrayList<>();
    /**
     * Every add call appends here whatever its type, so its size equals the number of add calls.
     */
    private List<ProtectionItemBean> list = new ArrayList<>();
    private String time;

    public void addItem(int type, String desc) {
        if (type == 1) {
            hasProtection = true;
            listProtection.add(new ProtectionItemBean(1, desc));
            listErr.add(new ProtectionItemBean(1, desc));
        } else if (type == 2) {
            hasWarn = true;
            listWarn.add(new ProtectionItemBean(2, desc));
            listErr.add(new ProtectionItemBean(2, desc));
        }
        // Type 0 or any other value lands only here and sets no flag; for example,
        // addWarnItem(false, d) adds one entry here and nothing elsewhere.
        list.add(new ProtectionItemBean(type, desc));
    }

    /**
     * Files entries the same way as the String overload, but with an int description.
     */
    public void addItem(int type, int desc) {
        if (type == 1) {
            hasProtection = true;
            listProtection.add(new ProtectionItemBean(1, desc));
            listErr.add(new ProtectionItemBean(1, desc));
        } else if (type == 2) {
            hasWarn = true;
            listWarn.add(new ProtectionItemBean(2, desc));
            listErr.add(new ProtectionItemBean(2, desc));
        }
        list.add(new ProtectionItemBean(type, desc));
    }

    public List<ProtectionItemBean> getListErr() {
        return listErr;
    }

    public void addWarnItem(boolean isAdd, String desc) {
        // false gives type 0, so the entry is still recorded in the full list.
        int type = isAdd ? 2 : 0;
        addItem(type, desc);
    }

    public void addWarnItem(boolean isAdd, int desc) {
        int type = isAdd ? 2 : 0;
        addItem(type, desc);
    }

    public void addProtectionItem(boolean isAdd, String desc) {
        int type = isAdd ? 1 : 0;
        addItem(type, desc);
    }

    public void addProtectionItem(boolean isAdd, int desc) {
        int type = isAdd ? 1 : 0;
        addItem(type, desc);
    }

    public boolean hasProtection() {
        return hasProtection;
    }

    public boolean hasWarn() {
        return hasWarn;
    }

    public List<ProtectionItemBean> getListWarn() {
        return listWarn;
    }

    public List<ProtectionItemBean> getListProtection() {
        return listProtection;
    }

    public List<ProtectionItemBean> getList() {
        return list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
