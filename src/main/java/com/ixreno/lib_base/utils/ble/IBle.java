/*
 * Contract for a device protocol handler: FastBleUtils passes it replies, takes its commands and
 * reads its state name.
 */
package com.ixreno.lib_base.utils.ble;

import com.ixreno.lib_base.bean.WriteBean;

import java.util.List;

public interface IBle {

    //发送数据
    boolean sendMsg(int notifyCode, byte[] data);

    //发送要写入的数据
    List<WriteBean> getWrite();

    //获取当前bh
    List<String> getBH();

    //获取蓝牙状态标识
    String getBleState();

}
