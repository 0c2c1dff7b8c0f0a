/*
 * Reassembles notification packets into frames that begin with 0xDD and end with 0x77, and hands
 * each complete frame on as a hex string. getWrite supplies the query commands. sendMsg keeps the
 * partial frame in sbNotify and its expected size in length across calls. Once a frame is
 * complete, it logs the frame and passes it to AppCache.setData, and posts an EventMessage only
 * when that call returns false.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bmob.BmobNotifyUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BleJBD implements IBle {

    public static final String NAME = "JBD";

    public final int CMD_START = 0xdd;
    public final int CMD_END = 0x77;
    /**
     * Expected size of the frame in progress, taken from its first packet; it stays 0 until one
     * arrives.
     */
    private int length = 0;
    private byte[] sbNotify;

    @Override
    public List<WriteBean> getWrite() {
        List<WriteBean> cmds = new ArrayList<>();
        cmds.add(new WriteBean("DDA50300FFFD77", EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_DETAIL));//0x0107
        cmds.add(new WriteBean("DDA50400FFFC77", EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_VOLTAGE));//0x0108
        cmds.add(new WriteBean("DDA50300FFFD77", EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_DETAIL));//0x0107
        cmds.add(new WriteBean("DDA5AA00FF5677", EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_BLE_BH));//0x0113
        return cmds;
    }

    @Override
    public boolean sendMsg(int notifyCode, byte[] sbNotify) {
        try {

            if (sbNotify[0] == (byte) 0xdd) {
                // Byte 3 plus 7 gives the size of the whole frame; for example, a byte 3 of 0x1B
                // (27) gives 34 bytes. A start byte always replaces any partial buffer.
                length = (sbNotify[3] & 0xff) + 7;
                this.sbNotify = sbNotify;
            } else {
                // A continuation that arrives before any start packet is ignored; the check below
                // then reads a null buffer, and the catch returns false.
                if (this.sbNotify != null) {
                    int l = this.sbNotify.length;
                    this.sbNotify = Arrays.copyOf(this.sbNotify, l + sbNotify.length);
                    System.arraycopy(sbNotify, 0, this.sbNotify, l, sbNotify.length);
                }
            }

            // Any mismatch means more packets are still due, so the buffer is kept and false is
            // returned.
            if (this.sbNotify[0] != (byte) 0xdd || this.sbNotify[this.sbNotify.length - 1] != (byte) 0x77 || this.sbNotify.length != length) {
                return false;
            }

            BmobNotifyUtils.addLog("--->广播-->接收数据-结束-> " + ByteUtils.byteToString(this.sbNotify));
            String str = ByteUtils.byteToString(this.sbNotify);

            //这里发送给APP那边
            if (!AppCache.setData(notifyCode, str)) {
                EventBusUtils.post(new EventMessage(notifyCode, str));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was delivered (an empty packet, or a continuation with no frame started).
            return false;
        }

        return true;
    }


    @Override
    public List<String> getBH() {
        List<String> mBH = new ArrayList<String>();
        //默认会有的顺序
        mBH.add("COV");
        mBH.add("CUV");
        mBH.add("DV");
        mBH.add("OTC");
        mBH.add("OTD");
        mBH.add("POV");
        mBH.add("PUV");
        mBH.add("SCD");
        mBH.add("UTC");
        mBH.add("UTD");
        mBH.add("OCC1");
        mBH.add("OCD1");
        mBH.add("OCD2");
        return mBH;
    }


    @Override
    public String getBleState() {
        return NAME;
    }


}
