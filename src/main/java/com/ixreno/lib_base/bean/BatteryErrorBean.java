/*
 * Holds one battery error entry: a label given either as text or as a numeric id, plus whether
 * that error is set.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

public class BatteryErrorBean implements Serializable {
    private String name;// 名称
    private int nameId;// id
    private boolean isErr;// 是否有错

    /**
     * Each constructor fills only one label form; the other keeps its default, null for name or 0
     * for nameId.
     */
    public BatteryErrorBean(String name, boolean isErr) {
        this.name = name;
        this.isErr = isErr;
    }

    public BatteryErrorBean(int nameId, boolean isErr) {
        this.nameId = nameId;
        this.isErr = isErr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isErr() {
        return isErr;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setErr(boolean err) {
        isErr = err;
    }

    /**
     * The printed prefix differs from the class name.
     */
    @Override
    public String toString() {
        return "BaoCuoBean{" +
                "name='" + name + '\'' +
                ", nameId=" + nameId +
                ", isErr=" + isErr +
                '}';
    }
}
