/*
 * Application entry point that switches on two BmobConfig flags, initialises the base library and
 * keeps itself in a static field for getInstance. On Android versions before N it also applies the
 * saved language tag app-wide.
 */
package com.ixreno.sunwind;

import android.os.Build;
import android.text.TextUtils;

import com.ixreno.lib_base.BaseApp;
import com.ixreno.lib_base.LibBaseApp;
import com.ixreno.lib_base.bmob.BmobConfig;
import com.ixreno.lib_base.language.Language;
import com.ixreno.lib_base.language.LanguageUtil;
import com.ixreno.lib_base.utils.MKVUtils;

public class MyApp extends BaseApp {

    /**
     * Null until onCreate has run, and getInstance returns it without a check.
     */
    private static MyApp mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both flags are set before LibBaseApp.init is called, so they are already in place when
        // that call runs.
        BmobConfig.user = true;
        BmobConfig.sendLog = true;
        LibBaseApp.init(this,"SmartBat - 001","YOUR_APP_ID",false);
        mApp = this;
        initLanguage();
    }


    private void initLanguage() {
        String tag = MKVUtils.decode(Language.TAG, "");
        // Only API 21 through 23 with a stored tag reach changeAppLanguage here, while BaseAct
        // applies the tag to each activity on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!TextUtils.isEmpty(tag) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LanguageUtil.changeAppLanguage(this, tag);
            }
        }
    }

    public static MyApp getInstance(){
        return mApp;
    }
}
