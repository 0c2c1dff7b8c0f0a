package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob SDK's entry point (cn.bmob.v3, a cloud backend; not served by any registry
 * here). No server is rebuilt and nothing goes over the network, so there is nothing to set up.
 */
public class Bmob {
    /**
     * Ignores both arguments, while the Bmob SDK sets itself up with them.
     */
    public static void initialize(Context context, String appId) {
    }
}
