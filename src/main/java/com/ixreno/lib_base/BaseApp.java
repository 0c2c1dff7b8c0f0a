/*
 * Application subclass that publishes itself through a static getter, sets up the key-value store
 * and then builds the object database store from which getBox hands out typed boxes. MKVUtils.init
 * must run before initObjectBox, because initObjectBox reads the stored version from that store.
 */
package com.ixreno.lib_base;

import android.app.Application;

import com.ixreno.lib_base.bean.MyObjectBox;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.MKVUtils;
import com.ixreno.lib_base.utils.ObjectBoxUtils;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class BaseApp extends Application {
    private static BaseApp myApp;
    private BoxStore boxStore;
    public void onCreate() {
        super.onCreate();
        myApp=this;
        MKVUtils.init(this);
        initObjectBox();
    }

    private void initObjectBox() {
        // The version check runs before build(), so the cache is cleared while this process has
        // not yet opened the store.
        if(!MKVUtils.decode("v","").equals(AppUtils.getVersionName(this))){
            MKVUtils.encode("v",AppUtils.getVersionName(this));
            ObjectBoxUtils.clearCache(this);
            LogUtils.e("-->清除数据-->1");
        }
        boxStore= MyObjectBox.builder().androidContext(this).build();
    }
    public static BaseApp getInstance(){
        return myApp;
    }

    public <T> Box<T> getBox(Class<T> clzz){
        return boxStore.boxFor(clzz);
    }
}
