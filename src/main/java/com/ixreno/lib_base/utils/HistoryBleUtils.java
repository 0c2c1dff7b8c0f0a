/*
 * Keeps a history of recent BleBean devices in ObjectBox. save first deletes up to 100 earlier
 * rows with the same MAC, then stores the bean and returns the refreshed history. getHistoryList
 * returns at most max rows, highest id first.
 */
package com.ixreno.lib_base.utils;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.BleBean_;

import io.objectbox.Box;

import java.util.List;

public class HistoryBleUtils {
    //保存到历史列表
    public static List<BleBean> save(final Box<BleBean> bleBeanBox, BleBean bleBean, int max) {
        //清理旧数据
        List<BleBean> list = bleBeanBox.query().equal(BleBean_.mac, bleBean.getMac()).build().find(0, 100);
        if (list != null && list.size() > 0) {
            bleBeanBox.remove(list);
        }
        //保存新数据
        bleBeanBox.put(bleBean);
        //返回已最新的蓝牙列表
        return getHistoryList(bleBeanBox, max);
    }

    public static List<BleBean> getHistoryList(Box<BleBean> bleBeanBox, int max) {
        // For example, a max of 3 returns the three rows with the highest ids, or fewer if the box
        // holds fewer.
        return bleBeanBox.query().orderDesc(BleBean_.id).build().find(0, max);
    }
}
