/*
 * Smtk implementation of IBle that queues no requests, reports no protection keys and names itself
 * by NAME; FastBleUtils feeds it replies through sendMsg.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for the Smtk pack (service fff0, write fff6, notify fff4). No Smtk request or reply
 * layout is known, so nothing is requested and nothing is decoded: a reply is handed on whole,
 * as upper-case hex under the code of the request it answers.
 */
public class BleSmtk implements IBle {

    /**
     * Other code compares getBleState() with this value to pick the pages for this pack, so
     * changing it changes which pages appear.
     */
    public static final String NAME = "Smtk";

    @Override
    public List<WriteBean> getWrite() {
        // A new empty list on each call, so callers have no requests to queue.
        return new ArrayList<>();
    }

    /**
     * FastBleUtils calls sendMsg(16386, null) for a queued 16386 item it skips; with no data there
     * is nothing to hand on.
     */
    @Override
    public boolean sendMsg(int code, byte[] data) {
        if (data != null) {
            EventBusUtils.post(new EventMessage(code, ByteUtils.byteToString(data)));
        }
        // Always true, whether or not any data was posted.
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
