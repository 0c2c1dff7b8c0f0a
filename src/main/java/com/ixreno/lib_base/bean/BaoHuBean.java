/*
 * One protection counter for display: string resource ids for the full and short names plus the
 * count as text, as filled in by BatteryBaoHuBean.getBLEBH.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;

import androidx.annotation.StringRes;

import java.io.Serializable;

public class BaoHuBean implements Serializable {

    @StringRes
    private int nameShort, name;
    private String times;

    public BaoHuBean(int nameShort, int name, String times) {
        this.nameShort = nameShort;
        this.name = name;
        this.times = times;
    }

    public int getNameShort() {
        return nameShort;
    }

    /**
     * Wraps the short name in parentheses with no leading space, unlike getAllName.
     */
    public String getNameShort(Context context) {
        return "("+context.getString(nameShort)+")";
    }
    public String getNameShortNone(Context context) {
        return context.getString(nameShort);
    }


    public void setNameShort(int nameShort) {
        this.nameShort = nameShort;
    }

    public int getName() {
        return name;
    }
    public String getName(Context context) {
        return context.getString(name);
    }

    public void setName(int name) {
        this.name = name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * A nameShort of 0 means there is no short name, so only the full name is returned; otherwise
     * the result is "Name (Short)". Unlike BaoCuoBean, an unresolved id throws out of here.
     */
    public String getAllName(Context context) {
        if (nameShort==0){
            return context.getString(name) ;
        }
        return context.getString(name) + " (" + context.getString(nameShort) + ")";
    }
}
