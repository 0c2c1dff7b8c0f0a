/*
 * Reassembles 0xDD…0x77 frames the same way as the JBD handler, then parses each complete frame by
 * its second byte. A 03 frame builds the battery detail and a protection alert, 04 builds the cell
 * voltages and AA builds the protection data, and each result is stored in AppCache. The latest
 * parsed bean of each kind stays in a field, and a detail frame takes its max and min cell voltage
 * from the last 04 frame seen.
 */
package com.ixreno.lib_base.utils.ble;

import android.text.TextUtils;

import com.ixreno.lib_base.bean.BatteryBaoHuBean;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectListBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bmob.BmobNotifyUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 这是根据JBD设备来填写的
 */
public class BleNewJBD implements IBle {

    public static final String NAME = "NewJBD";
    public final int CMD_START = 0xdd;
    public final int CMD_END = 0x77;
    /**
     * Expected frame size, from byte 3 of the start packet plus 7.
     */
    private int length = 0;
    private byte[] sbNotify;

    private BatteryDetailBean detail;
    private ProtectListBean pBaoHu;
    private BatteryBaoHuBean baoHu;
    private BatteryVoltageBean voltage;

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
                length = (sbNotify[3] & 0xff) + 7;
                this.sbNotify = sbNotify;
            } else {
                if (this.sbNotify != null) {
                    int l = this.sbNotify.length;
                    this.sbNotify = Arrays.copyOf(this.sbNotify, l + sbNotify.length);
                    System.arraycopy(sbNotify, 0, this.sbNotify, l, sbNotify.length);
                }
            }

            // Until the buffer has the expected size and end byte, false is returned and the
            // packets keep accumulating.
            if (this.sbNotify[0] != (byte) 0xdd || this.sbNotify[this.sbNotify.length - 1] != (byte) 0x77 || this.sbNotify.length != length) {
                return false;
            }

            BmobNotifyUtils.addLog("--->广播-->接收数据-结束-> " + ByteUtils.byteToString(this.sbNotify));
            //这里对应的是03，04，AA的解析完成情况

            sendMsg(ByteUtils.byteToString(this.sbNotify));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 这里对返回来的数据做一个解析
     */
    public void sendMsg(String frame) {
        if (TextUtils.isEmpty(frame)) {
            return;
        }
        // Characters 2 to 4 of the hex string are the second byte, so a frame that starts DD03
        // takes the 03 branch; other codes are ignored.
        String head = frame.substring(2, 4);
        if ("03".equals(head)) {
            detail = BatteryDetailBean.getBatteryDetailBean(frame);
            detail.setMac(FastBleUtils.getConnectMAC());
            if (FastBleUtils.getConnectBle() != null)
                detail.setName(FastBleUtils.getConnectBle().getName());
            // If no 04 frame has been parsed yet, max and min are not set from voltages.
            if (voltage != null)
                detail.setMaxAndMinVoltage(voltage.getList());

            //判断是否要报警
            try {
                // If no device is connected this throws: nothing is posted, and pBaoHu keeps its
                // previous value, possibly null, which is still stored below.
                pBaoHu = ProtectListBean.get(FastBleUtils.getConnectBle().getName(), FastBleUtils.getConnectBle().getMac(), detail.getProtectionOfState());
                EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_DASHBOARD_FM_BATTERY_BLE_BC, pBaoHu));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppCache.setProtect(pBaoHu);
            AppCache.setDetail(detail);
        } else if ("04".equals(head)) {
            voltage = BatteryVoltageBean.getBatteryVoltageBean(frame);
            AppCache.setVoltage(voltage);
        } else if ("AA".equals(head)) {
            baoHu = BatteryBaoHuBean.getBLEBH(frame);
            AppCache.setBaoHu(baoHu);
        }
    }

    @Override
    public List<String> getBH() {
        // The same thirteen names, in the same order, as the JBD handler.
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
