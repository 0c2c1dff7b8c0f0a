/*
 * Global flags set at runtime; sendLog decides whether BmobNotifyUtils buffers and uploads log
 * lines.
 */
package com.ixreno.lib_base.bmob;

public class BmobConfig {

    public static boolean sendLog = false;
    public static  boolean user = false;


}
