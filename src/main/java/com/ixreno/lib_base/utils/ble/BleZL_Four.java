/*
 * Reports the name ZL but handles nothing: getWrite and getBH return null, and sendMsg ignores its
 * input and returns false.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.WriteBean;

import java.util.List;

public class BleZL_Four implements IBle {
    public final static String NAME = "ZL";


    @Override
    public List<WriteBean> getWrite() {
        return null;
    }

    @Override
    public boolean sendMsg(int index, byte[] bytes) {
        return false;
    }

    @Override
    public List<String> getBH() {
        return null;
    }

    @Override
    public String getBleState() {
        return NAME;
    }
}
