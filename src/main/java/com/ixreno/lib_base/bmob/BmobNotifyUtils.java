/*
 * Writes every log line to the local log and, when BmobConfig.sendLog is on, adds it with a
 * timestamp to a shared static JSON array that is uploaded to Bmob as one BmobNotifyBean once it
 * grows past LENGTH.
 */
package com.ixreno.lib_base.bmob;

import android.os.Build;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.ixreno.lib_base.LibBaseApp;
import com.ixreno.lib_base.utils.DateUtils;
import com.ixreno.lib_base.utils.GsonUtils;
import com.ixreno.lib_base.utils.LogUtils;

import org.json.JSONArray;

public class BmobNotifyUtils {


    private static JSONArray arr;
    /**
     * Taken once when the class loads, so every upload from one process carries the same id.
     */
    private static final long BMOB_ID = System.currentTimeMillis();

    private static final int LENGTH = 150;

    public static void addLog(String log) {
        LogUtils.e(log);
        if(!BmobConfig.sendLog) return;
        if (arr == null) {
            arr = new JSONArray();
        }
        GsonUtils.put(arr, DateUtils.getAllTime() + "：" + log);
        // Uploads at the 151st entry, then drops the buffer so the next call starts a new one;
        // fewer entries stay only in memory.
        if (arr.length() > LENGTH) {
            installLog(arr.toString());
            arr = null;
        }

    }

    public static void installLog(String log) {
        BmobNotifyBean bean = new BmobNotifyBean();
        bean.setNotify(log);
        bean.setTime(DateUtils.getTime(DateUtils.ALL_TIME));
        bean.setPhoneName(Build.BRAND + " " + Build.MODEL);
        bean.setPhoneId(BMOB_ID);
        bean.setAppName(LibBaseApp.getAppName());
        // The save is asynchronous and its outcome is only logged; a failed upload is not retried.
        bean.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    LogUtils.e("arr--->创建数据成功");
                } else {
                    LogUtils.e("arr--->创建数据失败：" + e.getMessage());
                }
            }
        });

    }


}
