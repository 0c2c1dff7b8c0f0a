/*
 * A Bmob row whose fields are written only through setters before the row is saved; BmobObject
 * supplies the object id and the save calls.
 */
package com.ixreno.lib_base.bmob;

import cn.bmob.v3.BmobObject;

/**
 * Bmob table row: one batch of log lines uploaded by BmobNotifyUtils.installLog, with the time,
 * the phone, the id of the app run and the app's name.
 */
public class BmobNotifyBean extends BmobObject {

    private String notify;
    private String time;
    private String phoneName;
    private long phoneId;
    private String appName;


    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    /**
     * phoneId is stored as a number; the other four columns are text.
     */
    public void setPhoneId(long phoneId) {
        this.phoneId = phoneId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
