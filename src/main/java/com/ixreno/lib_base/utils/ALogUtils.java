/*
 * Start-up hook for logging whose only method has an empty body, so calling it has no effect.
 */
package com.ixreno.lib_base.utils;

import android.app.Application;

public class ALogUtils {

    /**
     * Logging goes through LogUtils to logcat, which needs no set-up, so there is nothing to
     * initialise here.
     */
    public static void initALog(Application application) {
    }
}
