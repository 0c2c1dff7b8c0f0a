/*
 * Writes Android log lines under the tag "priletro", with the time from DateUtils.getAllTime in
 * front of each message. Setting showLog to false silences every single-argument method, but
 * e(tag, info) logs whatever showLog holds.
 */
package com.ixreno.lib_base.utils;

import android.util.Log;

public class LogUtils {
    private static String TAG = "priletro" ;
    public static boolean showLog = true ;
    public static void e(String tag, String info){
        Log.e(tag, DateUtils.getAllTime() + "  " + info);
    }

    public static void e(String info) {
        if (showLog) {
            Log.e(TAG, DateUtils.getAllTime() + "  " + info);
        }
    }

    public static void i(String info) {
        if (showLog) {
            Log.i(TAG, DateUtils.getAllTime() + "  " + info);
        }
    }

    /**
     * Logs exactly like e(String); nothing is written anywhere else.
     */
    public static void eSave(String info) {
        if (showLog) {
            Log.e(TAG, DateUtils.getAllTime() + "  " + info);
        }
    }

    public static void v(String info) {
        if (showLog) {
            Log.v(TAG, DateUtils.getAllTime() + "  " + info);
        }
    }
}
