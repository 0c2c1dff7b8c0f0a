/*
 * Public string constants, one per brand name, each holding an app identifier. The class has no
 * methods, so a build picks its ID by referring to the matching constant. Names are case-sensitive
 * and mix styles, so references must use them exactly as spelled.
 */
package com.ixreno.lib_base.utils;

public class BuglyUtils {

    public static final String EE_BATT = "<BUGLY_APP_ID>";
    public static final String JAPOWER = "<BUGLY_APP_ID>";
    public static final String E_MOTO = "<BUGLY_APP_ID>";
    public static final String Sunwind_LiFePo4 = "<BUGLY_APP_ID>";
    public static final String SUNLUX = "<BUGLY_APP_ID>";
    public static final String Super_Power = "<BUGLY_APP_ID>";
    public static final String OLALITIO = "<BUGLY_APP_ID>";
    public static final String WCS = "<BUGLY_APP_ID>";
    public static final String VOLYAS = "<BUGLY_APP_ID>";
    public static final String ACES = "<BUGLY_APP_ID>";
    public static final String WENERGY = "<BUGLY_APP_ID>";
    public static final String ALLIED = "<BUGLY_APP_ID>";
    public static final String OZO_BATTERIES = "<BUGLY_APP_ID>";
    public static final String DAKDTA_LITHUM = "<BUGLY_APP_ID>";
    public static final String BERNHARD = "<BUGLY_APP_ID>";
    public static final String ULTIMATRON = "<BUGLY_APP_ID>";
    public static final String supcelion = "<BUGLY_APP_ID>";
    public static final String REMCO_Lithium = "<BUGLY_APP_ID>";
    public static final String enduro = "<BUGLY_APP_ID>";

}
