/*
 * Runs the BLE polling loop as a started service: a one-day CountDownTimer ticks once a second and
 * restarts itself when it finishes. On each tick the counter time decides when to search for
 * devices and when to queue writes through FastBleUtils, and a cleanup runs every tick. EventBus
 * messages can reset the counter or restart the timer, and lastTime records the latest tick.
 */
package com.ixreno.lib_base.utils.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleService extends Service {
    private Context mContext;
    /**
     * Tick counter; -1 marks the very first tick, so a search runs at once.
     */
    private int time = -1;
    private CountDownTimer mCountDownTimer;
    private final int SEARCH_TIME = 40;

    private MyBinder mBinder;

    public class MyBinder extends Binder {
        public void doTask() {
            LogUtils.e("doTask");
        }

        public void add() {
            LogUtils.e("add");
        }
    }

    public static void start(Context context) {
        LogUtils.e("BleService start");
        Intent intent = new Intent(context, BleService.class);
        context.startService(intent);
    }

    public static void stop(Context context) {

        LogUtils.e("BleService stop");
        Intent intent = new Intent(context, BleService.class);
        context.stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e("BleService 绑定");
        if (mBinder != null)
            return mBinder;
        else
            return null;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        LogUtils.e("BleService 解绑");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        LogUtils.e("BleService onCreate");

        EventBusUtils.register(this);
        time = -1;
        //总时长一天，每秒回调一次，结束后重新开始
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Trace: the first tick searches with time at -1, then time becomes 0, so the
                // second tick queues writes because 0 % writeTime is 0.
                if (time == -1) {
                    FastBleUtils.searchBLE();
                }
                //每1秒清理一次数据
                FastBleUtils.cleanOnTime();
                //每隔writeTime秒发送一次指令
                if (time % BleConfig.writeTime == 0) {
                    FastBleUtils.addWrite();
                }
                //每40秒搜蓝牙一次
                if (time >= SEARCH_TIME) {
                    FastBleUtils.searchBLE();
                    time = 0;
                }
                time = time + 1;
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void onFinish() {
                LogUtils.e("service-->onFinish");
                // Restarting from onFinish keeps the loop running until onDestroy cancels it.
                mCountDownTimer.start();
            }
        };
        mCountDownTimer.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage message) {
        switch (message.getCode()) {
            case EventBusUtils.CODE.CODE_SERVICE_REFRESH:
                //重置搜索蓝牙的时间
                time = 0;
                break;
            case EventBusUtils.CODE.CODE_SERVICE_START:
                LogUtils.e("service-->CODE_SERVICE_START");
                //停止了多少时间后再开启蓝牙
                if (System.currentTimeMillis() - lastTime > 5 * 1000) {
                    mCountDownTimer.start();
                }
                break;
            default:
                break;
        }
    }

    private long lastTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("service-->onDestroy");
        // Cancelling stops any further ticks before the reference is dropped and EventBus delivery
        // ends.
        mCountDownTimer.cancel();
        mCountDownTimer = null;
        EventBusUtils.unregister(this);
    }
}
