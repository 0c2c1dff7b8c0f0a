/*
 * Holds a global password-check flag and a constant password, and compares a given value with that
 * password ignoring case.
 */
package com.ixreno.sunwind;

public class AppConfig {

    public static boolean isNeedCheckPwd = true;
    public static final String PWD = "SP2021";
    public static boolean checkPwd(String pwd){
        if (PWD.toLowerCase().equals(pwd.toLowerCase())) {
            return true;
        }
        return false;
    }
}
