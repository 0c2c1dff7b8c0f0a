/*
 * Bmob-stored record pairing an app name with a boolean flag; BmobAutoBackUtil counts rows of this
 * class by the appName and isBack fields.
 */
package com.ixreno.lib_base.bmob;

import cn.bmob.v3.BmobObject;

public class BmobAutoBack  extends BmobObject {

    private String appName;
    private boolean isBack;


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }
}
