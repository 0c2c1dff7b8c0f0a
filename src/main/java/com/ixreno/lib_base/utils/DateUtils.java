/*
 * Formats the current time or a millisecond timestamp as text, and parses text back into a Date,
 * using SimpleDateFormat with patterns such as the constants below. Each call builds a new
 * formatter that uses the device's default locale and time zone.
 */
package com.ixreno.lib_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * These pattern strings are public and not final, so reassigning ALL_TIME changes what
     * getAllTime and every LogUtils line print.
     */
    public  static String ALL_TIME = "yyyy-MM-dd HH:mm:ss" ;
    public  static String  ALL_TIME_SSS = "yyyy-MM-dd HH:mm:ss SSS" ;
    public  static String DAY_TIME = "yyyy-MM-dd" ;
    public  static String HOUR_TIME = "HH:mm:ss" ;

    /**
     * 获取时间
     * @param pattern 格式参考 DateUtils.DAY_TIME
     */
    public static String getTime(String pattern) {
        Date date = new Date() ;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 获取所有格式的时间
     */
    public static String getAllTime() {
        Date date = new Date() ;
        SimpleDateFormat sdf = new SimpleDateFormat(ALL_TIME);
        return sdf.format(date);
    }

    /**
     * 根据时间戳和时间格式得到时间
     * @param time
     * @param pattern
     */
    public static String getTime(long time, String pattern) {
        // time is milliseconds since the epoch. For example, 0 with DAY_TIME gives 1970-01-01 in
        // UTC and 1969-12-31 in zones west of UTC.
        Date date = new Date(time) ;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }
    /**
     * string类型转date
     */
    public static Date getDate(String time, String pattern) {
        // A bad pattern or unparsable text returns null.
        try{
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.parse(time);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


}
