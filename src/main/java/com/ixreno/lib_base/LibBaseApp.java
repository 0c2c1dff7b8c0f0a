/*
 * Static holder for process-wide settings, filled by one init call from an Application. That call
 * stores the app name, sets up logging and screen-size adaptation, and turns debug logging on or
 * off. It starts Bmob only when BmobConfig.user is set, and crash reporting only when a non-empty
 * app ID is given. It also builds a number formatter that callers read through getNumberFormat.
 */
package com.ixreno.lib_base;

import android.app.Application;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.text.TextUtils;

import cn.bmob.v3.Bmob;

import com.ixreno.lib_base.bmob.BmobConfig;
import com.ixreno.lib_base.utils.ALogUtils;
import com.ixreno.lib_base.utils.AutoSizeUtil;
import com.ixreno.lib_base.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class LibBaseApp {
    private static String appName;
    private static NumberFormat numberFormat;
    public static void init(Application application,String appName,String buglyAppId,boolean debug){
        setAppName(appName);
        ALogUtils.initALog(application);
        AutoSizeUtil.init();
        if(BmobConfig.user){
            Bmob.initialize(application, "YOUR_BMOB_APP_ID");
        }
        if(!TextUtils.isEmpty(buglyAppId)){
            CrashReport.initCrashReport(application, buglyAppId, debug);
        }
        LogUtils.showLog=debug;
        // android.icu.text.NumberFormat needs API 24, so below that numberFormat stays null.
        // Without grouping, a comma under a dot locale (or a dot under a comma locale) ends the
        // number.
        if (Build.VERSION.SDK_INT >= 24) {
            // The locale is read from the configuration once at init time, so a later locale
            // change does not reach this formatter.
            numberFormat= NumberFormat.getNumberInstance(application.getResources().getConfiguration().locale);
            numberFormat.setGroupingUsed(false);
        }
    }
    public static void setAppName(String name){
        appName=name;
    }
    public static String getAppName(){
        return appName;
    }
    public static NumberFormat getNumberFormat(){
        return numberFormat;
    }
}
