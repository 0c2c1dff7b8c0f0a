/*
 * Serializable wrapper around a list of BatteryErrorBean entries, with a userId flag that starts
 * as false.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报错log
 */
public class BatteryErrorListBean implements Serializable {
    private List<BatteryErrorBean> list;
    private boolean userId = false;

    public List<BatteryErrorBean> getList() {
        return list;
    }

    public void setList(List<BatteryErrorBean> list) {
        this.list = list;
    }

    public boolean isUserId() {
        return userId;
    }

    public void setUserId(boolean userId) {
        this.userId = userId;
    }

    /**
     * Prints only the list; the userId flag is left out of the output.
     */
    @Override
    public String toString() {
        return "BaoCuoListBean{" +
                "list=" + list +
                '}';
    }
}
