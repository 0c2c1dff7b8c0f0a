/*
 * Tests whether a string is made only of digits.
 */
package com.ixreno.lib_base.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:正则表达式的工具类
 */

public class PatternUtils {

    /**
     * matches() needs the whole string to match, so "0" and "007" pass while "", "-1" and "1.5"
     * fail.
     */
    public static boolean isPositiveInteger(String s) {  //正整数,非负整数
        Pattern pattern = Pattern.compile("[0-9]+$");
        Matcher ma = pattern.matcher(s);
        return ma.matches();
    }
}
