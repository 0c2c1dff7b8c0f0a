/*
 * Wraps the default greenrobot EventBus instance for subscribing, unsubscribing, posting
 * EventMessage or EventListMessage objects, and posting sticky messages. The nested CODE class
 * holds integer constants in several separate numeric blocks. Inside a block, each constant is
 * derived by adding to the one before it, so inserting or reordering a line shifts every value
 * after it.
 */
package com.ixreno.lib_base.utils;

import com.ixreno.lib_base.bean.EventListMessage;
import com.ixreno.lib_base.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    /**
     * The private constructor means the class is used only through its static methods.
     */
    private EventBusUtils() {

    }

    public static void register(Object subscribe) {
        // Checking first makes repeated register calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscribe)) {
            EventBus.getDefault().register(subscribe);
        }
    }

    //解除订阅
    public static void unregister(Object subscribe) {
        // An object that was never registered is skipped rather than passed to EventBus.
        if (EventBus.getDefault().isRegistered(subscribe)) {
            EventBus.getDefault().unregister(subscribe);
        }
    }

    //发布消息
    public static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    //发布消息
    public static void post(EventListMessage message) {
        EventBus.getDefault().post(message);
    }

    //发布一个Sticky类型的消息
    public static void postSticky(EventMessage message) {
        // EventBus also keeps the message as the latest sticky event of its class, so subscribers
        // marked sticky that register later receive it when they register.
        EventBus.getDefault().postSticky(message);
    }

    //移除已发布的Sticky消息
    public static void removeSticky() {
        // Removes sticky events of every class, not only EventMessage.
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static class CODE {
        //蓝牙相关 500
        public static final int CODE_REFRESH = 512;
        public static final int CODE_BLE = CODE_REFRESH + 1;
        public static final int CODE_BLE_LIST = CODE_BLE + 1;
        public static final int CODE_CONNECT_SUCCESS = CODE_BLE_LIST + 1;
        public static final int CODE_CONNECT_ERROR = CODE_CONNECT_SUCCESS + 1;
        public static final int CODE_CONNECT_DIS = CODE_CONNECT_ERROR + 1;
        public static final int CODE_OPEN_NOTIFY = CODE_CONNECT_DIS + 1;
        public static final int CODE_DATE_DETAIL = CODE_OPEN_NOTIFY + 1;

        public static final int CODE_SERVICE_REFRESH = CODE_DATE_DETAIL + 1;
        public static final int CODE_SERVICE_START = CODE_SERVICE_REFRESH + 1;
        /**
         * The second block restarts at 528, skipping 522 to 527. CODE_CHANGE_NAME is 529 and
         * CODE_JH_PROTECTION is 536.
         */
        public static final int CODE_BW_ERR = 528;
        public static final int CODE_CHANGE_NAME = CODE_BW_ERR + 1;
        public static final int CODE_DASHBOARD_FM_BATTERY_DETAIL_SP = CODE_CHANGE_NAME + 1;
        public static final int CODE_SUPER_POWER_PROTECTION = CODE_DASHBOARD_FM_BATTERY_DETAIL_SP + 1;
        public static final int CODE_FMT_PROTECTION = CODE_SUPER_POWER_PROTECTION + 1;
        public static final int CODE_UP_DATA = CODE_FMT_PROTECTION + 1;
        public static final int CODE_UP_DATA_ERR = CODE_UP_DATA + 1;
        public static final int CODE_UP_DATA_SUCCESS = CODE_UP_DATA_ERR + 1;
        public static final int CODE_JH_PROTECTION = CODE_UP_DATA_SUCCESS + 1;



        //锂电详情列表选中1蓝牙
        public static final int CODE_BATTERY_FM_SELECT_1_TAB = 261;
        //锂电详情详情
        public static final int CODE_DASHBOARD_FM_BATTERY_DETAIL = CODE_BATTERY_FM_SELECT_1_TAB + 2;
        //获取电池数据电压高包
        public static final int CODE_DASHBOARD_FM_BATTERY_VOLTAGE = CODE_DASHBOARD_FM_BATTERY_DETAIL + 1;

        /**
         * Steps of +2, +1 and +11 from 261 give 263, 264, then 275 here and 276 on the next line.
         */
        public static final int CODE_DASHBOARD_FM_BATTERY_BLE_BH = CODE_DASHBOARD_FM_BATTERY_VOLTAGE + 11;
        public static final int CODE_DASHBOARD_FM_BATTERY_BLE_BC = CODE_DASHBOARD_FM_BATTERY_BLE_BH + 1;


        /**
         * A standalone value that no other constant is derived from.
         */
        public static final int CODE_DASHBOARD_OTHER =  2457;


        /**
         * The third block is 8513, 8514 and 8515, clear of every other range above.
         */
        public static final int CODE_FMT_HISTORY = 8513;
        public static final int CODE_FMT_PROTECTION_NOW = CODE_FMT_HISTORY + 1;
        public static final int CODE_FMT_1 = CODE_FMT_PROTECTION_NOW + 1;
    }

}
