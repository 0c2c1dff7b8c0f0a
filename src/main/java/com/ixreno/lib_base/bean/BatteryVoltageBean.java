/*
 * Holds one reading per cell as volt strings and derives the highest, lowest, average and spread
 * from them. getBatteryVoltageBean builds an instance from a frame string: it trims the frame,
 * turns each four-character group into volts and scans for the bounds. setList runs the same bound
 * scan for a list supplied from elsewhere. The average and difference methods read list, maxV and
 * minV, so the bounds only match the list when it arrives through one of these two paths.
 */
package com.ixreno.lib_base.bean;

import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.NumUtlis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//电池电压
public class BatteryVoltageBean implements Serializable {

    /**
     * Starts as an empty list so getList().clear() and add work on a fresh bean without setList.
     */
    private List<String> list = new ArrayList<>();
    private String maxV;//单位是V
    private String minV;//单位是V

    public List<String> getList() {
        return list;
    }

    /**
     * Scans the new list before storing it, seeding max with -1000 and min with 1000 so any real
     * reading replaces them; an empty list therefore stores -1000 and 1000 as maxV and minV.
     */
    public void setList(List<String> list) {

        float max = -1000;
        float min = 1000;

        for (String s : list) {
            float f = AppUtils.getReplaceFloat(s);
            if (max < f)
                max = f;
            if (min > f)
                min = f;
        }

        this.list = list;
        setMaxV(NumUtlis.roundByScale(max, 3));
        setMinV(NumUtlis.roundByScale(min, 3));

    }

    public String getMaxV() {
        return maxV;
    }

    public void setMaxV(String maxV) {
        this.maxV = maxV;
    }

    public String getMinV() {
        return minV;
    }

    public void setMinV(String minV) {
        this.minV = minV;
    }

    /**
     * Fills the default list directly instead of calling setList, then computes the bounds itself
     * inside a try, so a reading that fails to parse leaves whatever bounds were reached so far.
     */
    public static BatteryVoltageBean getBatteryVoltageBean(String datastr) {
        BatteryVoltageBean batteryVoltageBean = new BatteryVoltageBean();
        // Drops the first 8 and last 6 characters: a 30-character frame keeps 16 characters, which
        // gives four readings, and a frame shorter than 14 characters makes substring throw.
        datastr = datastr.substring(8, datastr.length() - 6);
        batteryVoltageBean.getList().clear();

        //格式化字符串为数字

        int x = datastr.length() / 4;//电压总个数
        // x uses integer division, so characters left over after the last whole group of four are
        // ignored.
        for (int i = 0; i < x; i++) {
            String str4 = datastr.substring(i * 4, i * 4 + 4);
            // Each group goes through NumUtlis.hexNum and is treated as millivolts, so a result of
            // 3300 is stored as 3.3 V, rounded to three places.
            double millivolts = NumUtlis.hexNum(str4);
            batteryVoltageBean.getList().add(NumUtlis.roundByScale(millivolts / 1000, 3));
        }
        float minf = 0;
        float maxf = 0;
        try {
            // The first reading seeds both bounds, so an empty list leaves maxV and minV at 0.
            if (batteryVoltageBean.getList().size() > 0)
                minf = maxf = AppUtils.getReplaceFloat(batteryVoltageBean.getList().get(0));
            for (String v : batteryVoltageBean.getList()) {
                float f = AppUtils.getReplaceFloat(v);
                if (minf > f)
                    minf = f;
                if (maxf < f)
                    maxf = f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        batteryVoltageBean.setMaxV(NumUtlis.roundByScale(maxf, 3));
        batteryVoltageBean.setMinV(NumUtlis.roundByScale(minf, 3));
        return batteryVoltageBean;
    }

    //平均电压
    public String getAverageVoltage() {
        return getAverageVoltage(true);
    }

    /**
     * contain decides whether "V" is appended, both to the average and to the "0" fallback.
     */
    public String getAverageVoltage(boolean contain) {
        String mu = "V";
        if (!contain)
            mu = "";
        double d = 0;
        try {
            for (int i = 0; i < list.size(); i++) {
                d += AppUtils.getReplaceFloat(list.get(i));
            }
            // For readings 3.300 and 3.302 the sum 6.602 divided by 2 gives 3.301 before rounding
            // to four places; an exception while parsing or formatting returns "0" plus the unit.
            d = d / list.size();
            return NumUtlis.getDoubleOnScale(4, d) + mu;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0" + mu;
    }

    //压差
    public String getVoltageDifference() {
        return getVoltageDifference(true);
    }

    public String getVoltageDifference(boolean contain) {
        String mu = "V";
        if (!contain)
            mu = "";
        try {

            // Uses the stored bounds instead of rescanning list; with maxV 3.312 and minV 3.298
            // the float difference is rounded to 0.014, which also hides float subtraction error.
            float d = AppUtils.getReplaceFloat(maxV) - AppUtils.getReplaceFloat(minV);
            return NumUtlis.roundByScale(d, 3) + mu;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0" + mu;
    }
}
