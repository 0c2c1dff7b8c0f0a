/*
 * Splash screen that turns on three BleConfig flags and initialises FastBleUtils with the
 * application. After 3.5 seconds it opens the device list and finishes itself.
 */
package com.ixreno.sunwind.view;

import android.os.Handler;

import com.ixreno.lib_base.utils.ble.BleConfig;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.sunwind.MyApp;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.activity.IndexAct;

public class MainActivity extends BaseAct {

    @Override
    public void init() {
        BleConfig.userAX = true;
        BleConfig.userSmtk = true;
        BleConfig.userTB = true;
        mImmersionBar.statusBarDarkFont(true).init();
        FastBleUtils.init(MyApp.getInstance());
        // The Handler is created on the main thread, so the delayed step runs there, 3500 ms after
        // init.
        new Handler().postDelayed(() -> {
            // Back on the splash has finished it: the device list is not opened then.
            if (isFinishing()) return;
            IndexAct.open(mContext);
            finish();
        }, 3500);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }
}
