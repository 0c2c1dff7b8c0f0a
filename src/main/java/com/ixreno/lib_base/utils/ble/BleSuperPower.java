/*
 * SuperPower implementation of IBle: it asks for nothing, lists no protection keys and forwards
 * each reply as an EventMessage.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for the SuperPower pack (service ffe0/ffe1, ff12 with ff02 write and ff01 notify, or the
 * saved UUIDs). No SuperPower request or reply layout is known, so nothing is requested and
 * nothing is decoded: a reply is handed on whole, as upper-case hex under the code of the request
 * it answers.
 */
public class BleSuperPower implements IBle {

    /**
     * getBleState returns this value, and page-choosing code compares it against the pack names.
     */
    public static final String NAME = "SuperPower";

    @Override
    public List<WriteBean> getWrite() {
        return new ArrayList<>();
    }

    @Override
    public boolean sendMsg(int code, byte[] data) {
        // The given code is reused as the event code, so a subscriber matches a reply to its
        // request by that number.
        EventBusUtils.post(new EventMessage(code, ByteUtils.byteToString(data)));
        // Always true.
        return true;
    }

    @Override
    public List<String> getBH() {
        return new ArrayList<>();
    }

    @Override
    public String getBleState() {
        return NAME;
    }
}
