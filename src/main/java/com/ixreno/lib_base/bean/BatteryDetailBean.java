/*
 * Holds one battery status reading as an ObjectBox entity and turns it into display text.
 * getBatteryDetailBean walks a hex frame at fixed offsets and fills the voltage, current,
 * capacity, cycle, production date, balance, protection, switch, cell count and temperature
 * fields, using ntcList and formatBalanceStates along the way. The getters then reshape this text
 * for the screen: protection bits become localized strings through a Context, capacities are
 * recomputed from the device name for one app, and missing values fall back to temperature, "100"
 * or "--". setMaxAndMinVoltage must run before getVoltageOff gives anything but "0.000".
 */
package com.ixreno.lib_base.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ixreno.lib_base.LibBaseApp;
import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.DateUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.Utils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@Entity
public class BatteryDetailBean implements Serializable {

    private String mac;
    private String name;

    private String updateName;
    /**
     * ObjectBox uses this key to tell a new record from an existing one; the parser leaves it at
     * 0.
     */
    @Id
    public long id;

    //电池当前总电压
    private String totalVoltage;
    //电池当前电流，放电为负，充电为正，范围 -327.68~327.68
    private String current;
    //电池当前剩余容量
    private String residualCapacity;
    //电池标准容量
    private String standarCapacity;
    //充放电次数
    private String cycles;
    //电池生产日期（年-月）
    private String dateOfProduction;
    //均衡状态，每一位代表一路均衡的状态，0为停止，1为均衡开启
    private String equilibrium;
    //均衡状态高位
    private String equilibriumHigh;
    //保护状态（二进制字符串），每一位代表一种保护
    private String ProtectionOfState;

    //软件版本
    private String SoftwareVersion;
    //SOC 0-100 当前剩余电量百分比
    private String residualCapacityPercentage;
    //控制状态
    private String controlState;
    //充放电开关：bit0 充电，bit1 放电
    private boolean isCharge;
    private boolean isDisCharge;

    //当前设备中串联的电池个数
    private String batteryNumber;

    //NTC个数
    private String numberNTC;
    //环境温度
    private String temperature;
    //硬件返回的环境温度
    private String temperatureOnNTC;
    private String temperatureMin;
    private String temperatureMax;
    private String temperatureMOS;

    /**
     * The parser starts from this empty state, so any field it does not reach stays null, false or
     * 0 until a setter fills it.
     */
    public BatteryDetailBean() {

    }

    /**
     * Starts as the raw hex frame, and the parser then appends the balance hex and the decoded
     * balance flags, separated by "----".
     */
    private String data;

    /**
     * Set once per parse to the text DateUtils.getAllTime returns at that moment.
     */
    private String instDate;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getInstDate() {
        return instDate;
    }

    public void setInstDate(String instDate) {
        this.instDate = instDate;
    }

    /**
     * The caller must pass a hex string of at least 54 characters whose byte form is at least 30
     * bytes long; shorter input makes substring or array indexing throw, since nothing here checks
     * length. With a nonzero NTC count the string must reach 58 characters.
     */
    public static BatteryDetailBean getBatteryDetailBean(String hex) {
        BatteryDetailBean batteryDetailBean = new BatteryDetailBean();
        batteryDetailBean.setData(hex);
        batteryDetailBean.setInstDate(DateUtils.getAllTime());
        byte[] bytes = (ByteUtils.stringToBytes(hex));
        // The first 8 hex characters (4 bytes) are skipped. Each substring call advances d inside
        // its own arguments, so the order of these statements is the frame layout: moving or
        // removing one shifts every later field.
        int d = 8;
        int step = 4;
        long totalVoltage = NumUtlis.hexNum(hex.substring(d, d += step));
        // Raw value in hundredths. For example "0534" is 1332, which gives 13.32 and is stored as
        // "13.3".
        batteryDetailBean.setTotalVoltage(NumUtlis.roundByScale(totalVoltage / 100.0, 1) + "");

        double c = NumUtlis.hexNum(hex.substring(d, d += step));
        c = c / 100.0;
        // Undoes the 16-bit two's complement on the scaled value. For example "FF9C" is 65436,
        // which gives 654.36 and then 654.36 - 655.36 = -1.0, a discharge.
        if (c > 327.68d) {
            c = c - 655.36d;
        }
        batteryDetailBean.setCurrent(NumUtlis.roundByScale(c, 1) + "");

        double currentRemain = NumUtlis.hexNum(hex.substring(d, d += step));
        // Both capacities are stored in hundredths and rounded to one decimal, the same way as the
        // voltage.
        batteryDetailBean.setResidualCapacity(NumUtlis.roundByScale(currentRemain / 100.0, 1) + "");
        double currentStand = NumUtlis.hexNum(hex.substring(d, d += step));
        batteryDetailBean.setStandarCapacity(NumUtlis.roundByScale(currentStand / 100.0, 1) + "");


        long cyclesNum = NumUtlis.hexNum(hex.substring(d, d += step));
        batteryDetailBean.setCycles(cyclesNum + "");
        long date = NumUtlis.hexNum(hex.substring(d, d += step));
        // The year is held in the bits above bit 8, and the month in bits 5 to 8; the low 5 bits
        // are not read. For example 11297 gives 22 + 2000 = 2022 and (353 & 15) = 1, so the result
        // is "2022-1".
        String years = (date >> 9) + 2000 + "";
        String months = ((date >> 5) & 0xf) + "";
        batteryDetailBean.setDateOfProduction(years + "-" + months);


        String equilibrium = hex.substring(d, d += step);//均衡状态
        batteryDetailBean.setEquilibrium(equilibrium);
        // The raw hex is kept in equilibrium, and the decoded per-bit flags go into the transient
        // balanceStates.
        boolean[] booleans = formatBalanceStates(equilibrium);
        batteryDetailBean.setBalanceStates(booleans);
        String unt = "";
        for (boolean b : booleans) {
            unt = unt + b + " ";
        }
        // Adds the balance flags to data as text such as "true false ..." so the stored frame
        // carries its decoded balance state.
        batteryDetailBean.setData(batteryDetailBean.getData() + "----" + equilibrium + "----" + unt);

        String equilibriumHigh = hex.substring(d, d += step);//均衡情况高位
        batteryDetailBean.setEquilibriumHigh(equilibriumHigh);


        String protectionOfState = hex.substring(d, d += step);//保护状态
        // Stored as the text hexNum2 returns. The protection getters read it as binary digits,
        // taking its length and its '1' characters.
        String hexNum2 = NumUtlis.hexNum2(protectionOfState);
        batteryDetailBean.setProtectionOfState(hexNum2);

        // Software version, SOC and control state each take one byte (2 hex characters) instead of
        // two.
        String softwareVersion = hex.substring(d, d += 2);
        batteryDetailBean.setSoftwareVersion(softwareVersion);

        long residualCapacityPercentage = NumUtlis.hexNum(hex.substring(d, d += 2));
        batteryDetailBean.setResidualCapacityPercentage(residualCapacityPercentage + "");


        String controlState = hex.substring(d, d += 2);
        batteryDetailBean.setControlState(controlState);
        boolean isCharge = true;

        // Byte 24 of the frame is hex characters 48 to 49, the same byte just stored as
        // controlState. Bit 0 gives the charge switch and bit 1 the discharge switch.
        byte by = ByteUtils.stringToBytes(hex)[24];
        //bit0 充电开关，bit1 放电开关
        if ((by & 1) == 1) {
            isCharge = true;
        } else {
            isCharge = false;
        }
        boolean isDisCharge = true;
        if ((by & 2) == 2) {
            isDisCharge = true;
        } else {
            isDisCharge = false;
        }
        batteryDetailBean.setCharge(isCharge);
        batteryDetailBean.setDisCharge(isDisCharge);

        String batteryNumber = hex.substring(d, d += 2);
        // Cell count, converted from hex by NumUtlis.hexNumToString.
        batteryDetailBean.setBatteryNumber(NumUtlis.hexNumToString(batteryNumber));


        // Kept as raw hex. hexNum turns it into a number below to decide whether a temperature
        // reading follows.
        String numberNTC = hex.substring(d, d += 2);
        batteryDetailBean.setNumberNTC(numberNTC);

        // ntcList runs first and stores rounded limits, then setListNTC replaces them with the
        // unrounded max and min from String.valueOf. With no readings setListNTC clears them, so
        // getTemperatureMax and getTemperatureMin return temperature.
        batteryDetailBean.setListNTC(ntcList(batteryDetailBean, bytes));
        if (NumUtlis.hexNum(numberNTC) > 0) {
            // Reads the first NTC value at hex 54 to 57, in units of 0.1 K. For example "0BA5" is
            // 2981, and (2981 - 2731) / 10 gives 25.0 °C.
            long temperature = NumUtlis.hexNum(hex.substring(d, d += 4));
            double v = (temperature - 2731) / 10f;
            batteryDetailBean.setTemperature(NumUtlis.roundByScale(v, 1) + "");
            batteryDetailBean.setTemperatureOnNTC(NumUtlis.roundByScale(v, 1) + "");
        } else {
            // With no NTC count there is no reading to take, so both temperatures become "0" and d
            // is not advanced.
            batteryDetailBean.setTemperature("0");
            batteryDetailBean.setTemperatureOnNTC("0");
        }
        return batteryDetailBean;
    }

    /**
     * Trims 4 leading and 3 trailing bytes, so bytes1[22] is frame byte 26, the NTC count. Each
     * reading is the next two bytes after it, high byte first. This fails with an index error when
     * the frame has fewer than 30 bytes.
     */
    private static List<Float> ntcList(BatteryDetailBean batteryDetailBean, byte[] bytes) {
        byte[] bytes1 = Arrays.copyOfRange(bytes, 4, bytes.length - 3);
        int ntcNum = bytes1[22] & 0xff;
        List<Byte> listByte = new ArrayList<>();
        for (int ntc = 0; ntc < ntcNum; ntc++) {
            // Skips any reading whose second byte would fall past the trimmed end. A count larger
            // than the data yields fewer readings instead of an exception.
            if ((bytes1.length - 1) >= (ntc * 2 + 22 + 2)) {
                listByte.add(bytes1[ntc * 2 + 22 + 1]);
                listByte.add(bytes1[ntc * 2 + 22 + 2]);
            }
        }
        List<Float> list1 = new ArrayList<>();
        float max = -1000;
        float min = 1000;
        for (int ii = 0; ii < listByte.size(); ii = ii + 2) {
            //每两个字节组成一个温度值，高字节在前，单位 0.1K
            float single = ((listByte.get(ii) & 0xff) * 256 + (listByte.get(ii + 1) & 0xff) - 2731) / 10f;
            if (max < single) {
                max = single;
            }
            if (min > single) {
                min = single;
            }
            list1.add(single);
        }
        // With no readings, these store the starting bounds -1000 and 1000 rounded, but setListNTC
        // overwrites them right after.
        batteryDetailBean.setTemperatureMax(NumUtlis.roundByScale(max, 1));
        batteryDetailBean.setTemperatureMin(NumUtlis.roundByScale(min, 1));
        return list1;
    }

    /**
     * Turns the balance hex into one flag per bit, with index 0 as the lowest bit. For example
     * "0005" gives "101", which is padded to 16 digits and reversed, so only index 0 and index 2
     * are true. The array holds at least 16 entries.
     */
    private static boolean[] formatBalanceStates(String equilibrium) {
        equilibrium = NumUtlis.hexNum2(equilibrium);

        // Padding makes sure a bit above the highest set one still gets a false entry, up to 16
        // entries.
        while (equilibrium.length() < 16) {
            equilibrium = "0" + equilibrium;
        }

        StringBuilder stringBuilder = new StringBuilder(equilibrium);
        // Reversing puts the least significant digit first, so the array index equals the bit
        // number.
        String s = stringBuilder.reverse().toString();

        char[] chars = s.toCharArray();
        boolean[] booleans = new boolean[chars.length];
        for (int i = 0; i < chars.length; i++) {
            if ("1".equals(String.valueOf(chars[i]))) {
                booleans[i] = true;
            } else {
                booleans[i] = false;
            }
        }
        //2进制根据下标获取为1的项。

        return booleans;
    }



    public void setTotalVoltage(String totalVoltage) {
        this.totalVoltage = totalVoltage;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setResidualCapacity(String residualCapacity) {
        this.residualCapacity = residualCapacity;
    }

    public void setStandarCapacity(String standarCapacity) {
        this.standarCapacity = standarCapacity;
    }

    public void setCycles(String cycles) {
        this.cycles = cycles;
    }

    public void setDateOfProduction(String dateOfProduction) {
        this.dateOfProduction = dateOfProduction;
    }

    public void setEquilibrium(String equilibrium) {
        this.equilibrium = equilibrium;
    }

    /**
     * ObjectBox does not store this field or listNTC. Records loaded from the store carry only
     * what was set in memory after loading.
     */
    @Transient
    private boolean[] balanceStates;

    /**
     * Starts as an empty list so the NTC getters have something to read before any parse.
     */
    @Transient
    private List<Float> listNTC = new ArrayList<>();

    public boolean[] getBalanceStates() {
        return balanceStates;
    }

    public void setBalanceStates(boolean[] balanceStates) {
        this.balanceStates = balanceStates;
    }

    public List<Float> getListNTC() {
        return listNTC;
    }

    /**
     * Recomputes max and min from the list and overwrites both stored limits with unrounded text;
     * an empty list clears them, so the getters fall back to temperature. A null list throws here.
     */
    public void setListNTC(List<Float> listNTC) {
        this.listNTC = listNTC;
        float max = -1000f;
        float min = 1000f;
        for (Float aFloat : listNTC) {
            if (max < aFloat) {
                max = aFloat;
            }
            if (min < aFloat) {
                continue;
            }
            min = aFloat;
        }
        setTemperatureMax(listNTC.isEmpty() ? null : String.valueOf(max));
        setTemperatureMin(listNTC.isEmpty() ? null : String.valueOf(min));
    }

    public void setEquilibriumHigh(String equilibriumHigh) {
        this.equilibriumHigh = equilibriumHigh;
    }

    public void setProtectionOfState(String protectionOfState) {
        ProtectionOfState = protectionOfState;
    }

    public void setSoftwareVersion(String softwareVersion) {
        SoftwareVersion = softwareVersion;
    }

    public void setResidualCapacityPercentage(String residualCapacityPercentage) {
        this.residualCapacityPercentage = residualCapacityPercentage;
    }

    public void setControlState(String controlState) {
        this.controlState = controlState;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        // Each switch change is logged at error level, both during parsing and on every later set.
        isCharge = charge;
        LogUtils.e("充电开关 --> " + isCharge);
    }

    public boolean isDisCharge() {
        return isDisCharge;
    }

    public void setDisCharge(boolean disCharge) {
        isDisCharge = disCharge;
        LogUtils.e("放电开关 --> " + isDisCharge);
    }

    public void setBatteryNumber(String batteryNumber) {
        this.batteryNumber = batteryNumber;
    }

    public void setNumberNTC(String numberNTC) {
        this.numberNTC = numberNTC;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTotalVoltage() {
        return totalVoltage;
    }

    public String getCurrent() {
        return current;
    }

    public String getResidualCapacity() {
        // When the app name is "ultimatron", the capacity is worked out from the device name and
        // SOC, not taken from the frame. Any exception in this path is printed, and the stored
        // value is returned instead.
        try {


            //小电池 剩余容量由电量计算完成
            if (!TextUtils.isEmpty(LibBaseApp.getAppName())) {
                if ("ultimatron".equals(LibBaseApp.getAppName())) {
                    // The part of name chosen by Utils.getSubString(name, 2, 3) is read as a rated
                    // capacity and multiplied by SOC / 100. For example 100 and SOC 56 give 56.0.
                    return NumUtlis.roundByScale(AppUtils.getReplaceInt(Utils.getSubString(name, 2, 3)) * AppUtils.getReplaceFloat(getResidualCapacityPercentage()) / 100f, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return residualCapacity;
    }

    public String getStandarCapacity() {
        // For "ultimatron", the standard capacity is the same name-derived integer used by
        // getResidualCapacity. On any exception, or for other apps, the frame value is returned.
        try {

            //小电池 标准容量取自设备名称
            if (!TextUtils.isEmpty(LibBaseApp.getAppName())) {
                if ("ultimatron".equals(LibBaseApp.getAppName())) {
                    return AppUtils.getReplaceInt(Utils.getSubString(name, 2, 3)) + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return standarCapacity;
    }

    public String getCycles() {
        return cycles;
    }

    public String getDateOfProduction() {
        return dateOfProduction;
    }

    public String getEquilibrium() {
        return equilibrium;
    }

    public String getEquilibriumHigh() {
        return equilibriumHigh;
    }

    public String getProtectionOfState() {
        return ProtectionOfState;
    }

    public String getProtectionOfStateStrNew(Context context) {
        return context.getString(getProtectionOfStateStrNewId());
    }

    /**
     * Chooses a resource from the length of the protection text. With no leading zeros, that
     * length points at the highest set bit: "100" has length 3 and picks str_baohu_2. Only that
     * one protection is named, and a null value throws.
     */
    public int getProtectionOfStateStrNewId() {
        int id;
        switch (ProtectionOfState.length()) {
            case 1:
                id = R.string.str_baohu_0;
                // A single digit means that only bit 0 can be set, and "0" means no protection is
                // active.
                if ("0".equals(ProtectionOfState)) {
                    id = R.string.str_baohu_none;
                }
                break;
            case 2:
                id = R.string.str_baohu_1;
                break;
            case 3:
                id = R.string.str_baohu_2;
                break;
            case 4:
                id = R.string.str_baohu_3;
                break;
            case 5:
                id = R.string.str_baohu_4;
                break;
            case 6:
                id = R.string.str_baohu_5;
                break;
            case 7:
                id = R.string.str_baohu_6;
                break;
            case 8:
                id = R.string.str_baohu_7;
                break;
            case 9:
                id = R.string.str_baohu_8;
                break;
            case 10:
                id = R.string.str_baohu_9;
                break;
            case 11:
                id = R.string.str_baohu_10;
                break;
            // An empty text or one longer than 11 digits is reported as no protection.
            default:
                id = R.string.str_baohu_none;

        }
        return id;
    }

    public String getProtectionOfStateStrNewState(Context context) {
        return context.getString(getProtectionOfStateStrNewStateId());
    }

    /**
     * Follows the same length rule as getProtectionOfStateStrNewId but returns the short labels.
     * canCharge depends on its short-none result.
     */
    public int getProtectionOfStateStrNewStateId() {
        int id;

        switch (ProtectionOfState.length()) {
            case 1:
                id = R.string.str_baohu_0_short;
                if ("0".equals(ProtectionOfState)) {
                    id = R.string.str_baohu_short_none;
                }
                break;
            case 2:
                id = R.string.str_baohu_1_short;
                break;
            case 3:
                id = R.string.str_baohu_2_short;
                break;
            case 4:
                id = R.string.str_baohu_3_short;
                break;
            case 5:
                id = R.string.str_baohu_4_short;
                break;
            case 6:
                id = R.string.str_baohu_5_short;
                break;
            case 7:
                id = R.string.str_baohu_6_short;
                break;
            case 8:
                id = R.string.str_baohu_7_short;
                break;
            case 9:
                id = R.string.str_baohu_8_short;
                break;
            case 10:
                id = R.string.str_baohu_9_short;
                break;
            case 11:
                id = R.string.str_baohu_10_short;
                break;
            default:
                id = R.string.str_baohu_short_none;
        }
        return id;
    }

    public String getProtectionOfStateStrNewMore(Context context, String split) {
        return getProtectionOfStateStrNewMore(context, split, true);
    }

    /**
     * Lists every active protection, joined by split, instead of only the highest one. When
     * isNormalStates is true and no bit is set, it returns the none label, and otherwise it
     * returns "" in that case.
     */
    public String getProtectionOfStateStrNewMore(Context context, String split, boolean isNormalStates) {
        StringBuilder key = new StringBuilder();
        // The text from Utils.addLeft0 with 12 is reversed, so split2[i] lines up with bit i,
        // matching the order of strs.
        String protectionOfState = Utils.addLeft0(ProtectionOfState, 12);
        String[] split2 = new StringBuffer(protectionOfState).reverse().toString().split("");
        String[] strs = {
                context.getString(R.string.str_baohu_0),
                context.getString(R.string.str_baohu_1),
                context.getString(R.string.str_baohu_2),
                context.getString(R.string.str_baohu_3),
                context.getString(R.string.str_baohu_4),
                context.getString(R.string.str_baohu_5),
                context.getString(R.string.str_baohu_6),
                context.getString(R.string.str_baohu_7),
                context.getString(R.string.str_baohu_8),
                context.getString(R.string.str_baohu_9),
                context.getString(R.string.str_baohu_10)

        };
        // Only bits 0 to 10 have labels, so bit 11 is never reported.
        for (int i = 0; i < strs.length; i++) {

            if (split2[i].equals("1")) {
                key.append(strs[i]);
                key.append(split);
            }
        }
        if (isNormalStates) {
            //没有任何保护时显示为正常
            if (key.length() == 0) {
                key.append(context.getString(R.string.str_baohu_none));
                key.append(split);
            }
        }
        if (key.toString().length() > 0) {
            // Removes the trailing separator by its full length, so separators of any length are
            // handled.
            return key.delete(key.length() - split.length(), key.length()).toString();
        }
        return "";
    }

    /**
     * Labels in bit order, the same order used by the bit-reading methods, so index i names bit i.
     */
    public List<String> getAllProtection(Context context) {
        List<String> strings = new ArrayList<>();
        strings.add(context.getString(R.string.str_baohu_0));
        strings.add(context.getString(R.string.str_baohu_1));
        strings.add(context.getString(R.string.str_baohu_2));
        strings.add(context.getString(R.string.str_baohu_3));
        strings.add(context.getString(R.string.str_baohu_4));
        strings.add(context.getString(R.string.str_baohu_5));
        strings.add(context.getString(R.string.str_baohu_6));
        strings.add(context.getString(R.string.str_baohu_7));
        strings.add(context.getString(R.string.str_baohu_8));
        strings.add(context.getString(R.string.str_baohu_9));
        strings.add(context.getString(R.string.str_baohu_10));
        return strings;
    }

    /**
     * Like the string variant but returns a list, with no none entry: an empty list means no
     * protection bit is set.
     */
    public List<String> getProtectionOfStateStrNewMore(Context context) {
        List<String> strings = new ArrayList<>();
        String protectionOfState = Utils.addLeft0(ProtectionOfState, 12);
        String[] split2 = new StringBuffer(protectionOfState).reverse().toString().split("");
        String[] strs = {
                context.getString(R.string.str_baohu_0),
                context.getString(R.string.str_baohu_1),
                context.getString(R.string.str_baohu_2),
                context.getString(R.string.str_baohu_3),
                context.getString(R.string.str_baohu_4),
                context.getString(R.string.str_baohu_5),
                context.getString(R.string.str_baohu_6),
                context.getString(R.string.str_baohu_7),
                context.getString(R.string.str_baohu_8),
                context.getString(R.string.str_baohu_9),
                context.getString(R.string.str_baohu_10)

        };
        for (int i = 0; i < strs.length; i++) {

            if (split2[i].equals("1")) {
                strings.add(strs[i]);
            }
        }
        return strings;
    }

    public String getProtectionOfStateStrNewStateIdMore(Context context) {
        return getProtectionOfStateStrNewStateIdMore(context, " ");
    }

    /**
     * Joins the short labels of all set bits among 0 to 10, returning "" when none is set.
     */
    public String getProtectionOfStateStrNewStateIdMore(Context context, String split) {
        StringBuilder key = new StringBuilder();
        String protectionOfState = Utils.addLeft0(ProtectionOfState, 12);
        String[] split2 = new StringBuffer(protectionOfState).reverse().toString().split("");
        String[] strs = {
                context.getString(R.string.str_baohu_0_short),
                context.getString(R.string.str_baohu_1_short),
                context.getString(R.string.str_baohu_2_short),
                context.getString(R.string.str_baohu_3_short),
                context.getString(R.string.str_baohu_4_short),
                context.getString(R.string.str_baohu_5_short),
                context.getString(R.string.str_baohu_6_short),
                context.getString(R.string.str_baohu_7_short),
                context.getString(R.string.str_baohu_8_short),
                context.getString(R.string.str_baohu_9_short),
                context.getString(R.string.str_baohu_10_short)

        };
        for (int i = 0; i < strs.length; i++) {

            if (split2[i].equals("1")) {
                key.append(strs[i]);
                key.append(split);
            }
        }
        if (key.toString().length() > 0) {
            // Drops only the last character. This removes the whole separator when it is one
            // character, as with the default space.
            return key.deleteCharAt(key.length() - 1).toString();
        }
        return "";
    }

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public String getResidualCapacityPercentage() {
        return residualCapacityPercentage;
    }

    public String getControlState() {
        return controlState;
    }

    public String getBatteryNumber() {
        return batteryNumber;
    }

    public String getNumberNTC() {
        return numberNTC;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTemperatureOnNTC() {
        return temperatureOnNTC;
    }

    public void setTemperatureOnNTC(String temperatureOnNTC) {
        this.temperatureOnNTC = temperatureOnNTC;
    }

    /**
     * Computes from the transient list each time and returns unrounded Float text. With no
     * readings it falls back to temperature.
     */
    public String getTemperatureOnNTCListMax() {
        if (listNTC == null || listNTC.size() <= 0) {
            return temperature;
        } else {
            float max = -1000;
            for (int i = 0; i < listNTC.size(); i++) {
                float aFloat = listNTC.get(i);
                if (aFloat > max) {
                    max = aFloat;
                }
            }
            return Float.toString(max);
        }
    }

    public String getTemperatureOnNTCListMin() {
        if (listNTC == null || listNTC.size() <= 0) {
            return temperature;
        } else {
            float min = 1000;
            for (int i = 0; i < listNTC.size(); i++) {
                float aFloat = listNTC.get(i);
                if (aFloat < min) {
                    min = aFloat;
                }
            }
            return Float.toString(min);
        }
    }

    /**
     * Returns the limit last stored by setListNTC or a setter, and falls back to temperature when
     * that value is null or empty.
     */
    public String getTemperatureMax() {
        if (!TextUtils.isEmpty(temperatureMax)) {
            return temperatureMax;
        }
        return temperature;
    }

    public void setTemperatureMax(String temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public String getTemperatureMin() {
        if (!TextUtils.isEmpty(temperatureMin)) {
            return temperatureMin;
        }
        return temperature;
    }

    public void setTemperatureMin(String temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public String getTemperatureMOS() {
        return temperatureMOS;
    }

    public void setTemperatureMOS(String temperatureMOS) {
        this.temperatureMOS = temperatureMOS;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * maxVoltage and minVoltage are filled only by setMaxAndMinVoltage or their setters, and
     * getVoltageOff reads them as text.
     */
    private String maxVoltage;
    private String minVoltage;
    /**
     * Stays false unless setWeakCurrent is called; the parser never sets it.
     */
    private boolean weakCurrent = false;//是否微电流

    @Override
    public String toString() {
        return "BatteryDetailBean{" +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", totalVoltage='" + totalVoltage + '\'' +
                ", current='" + current + '\'' +
                ", residualCapacity='" + residualCapacity + '\'' +
                ", standarCapacity='" + standarCapacity + '\'' +
                ", cycles='" + cycles + '\'' +
                ", residualCapacityPercentage='" + residualCapacityPercentage + '\'' +
                ", isCharge=" + isCharge +
                ", isDisCharge=" + isDisCharge +
                ", batteryNumber='" + batteryNumber + '\'' +
                ", temperature='" + temperature + '\'' +
                '}';
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaxVoltage() {
        return maxVoltage;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    /**
     * Scans the voltage texts once, parsing each with AppUtils.getReplaceFloat, and stores the
     * lowest and highest as float text.
     */
    public void setMaxAndMinVoltage(List<String> voltages) {
        try {
            float min = 0;
            float max = 0;
            // The first reading seeds both. An empty list stores "0.0" for both. A null list is
            // caught and leaves both fields unchanged.
            if (voltages.size() > 0) {
                min = max = AppUtils.getReplaceFloat(voltages.get(0));
            }
            Iterator<String> iterator = voltages.iterator();
            while (iterator.hasNext()) {
                String num = iterator.next();
                float voltage = AppUtils.getReplaceFloat(num);
                // For example "3.41", "3.39" and "3.40" leave min at 3.39 and max at 3.41.
                if (min > voltage) {
                    min = voltage;
                }

                if (max > voltage) {
                    continue;
                }
                max = voltage;
            }
            minVoltage = min + "";
            maxVoltage = max + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the spread between the highest and lowest voltage to 3 decimals. It returns "0.000"
     * when either value is missing or parsing throws.
     */
    public String getVoltageOff() {
        if (TextUtils.isEmpty(minVoltage) || TextUtils.isEmpty(maxVoltage)) {
            return "0.000";
        }
        try {
            // For example a max of 3.412 and a min of 3.398 give about 0.014.
            return NumUtlis.roundByScale(AppUtils.getReplaceFloat(maxVoltage) - AppUtils.getReplaceFloat(minVoltage), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.000";
    }


    /**
     * 是否满足充电条件
     */
    public boolean canCharge() {
        // True only when the short protection id is the none id, that is, when the protection text
        // is "0", empty, or longer than 11 digits.
        return R.string.str_baohu_short_none == getProtectionOfStateStrNewStateId();
    }

    /**
     * 瓦特
     */
    public String getPower() {
        // Voltage times the absolute current, so charge and discharge both give a positive value.
        // For example 13.2 V and -5.0 A give 66.0.
        return NumUtlis.roundByScale(AppUtils.getReplaceFloat(totalVoltage) * Math.abs(AppUtils.getReplaceFloat(current)), 1);
    }

    /**
     * Defaults to "1" until setHsoc is called.
     */
    private String hsoc = "1";//自定义SOC

    public String getHsoc() {
        return hsoc;
    }

    public void setHsoc(String hsoc) {
        this.hsoc = hsoc;
    }


    private String state;//电池状态

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    private String SOH;

    public String getSOH() {

        // Reports "100" whenever no SOH has been set or it is empty.
        return TextUtils.isEmpty(SOH) ? "100" : SOH;
    }

    public void setSOH(String SOH) {
        this.SOH = SOH;
    }


    private String workState;

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }


    private String fullCapacity;

    public String getFullCapacity() {
        return fullCapacity;
    }

    public void setFullCapacity(String fullCapacity) {
        this.fullCapacity = fullCapacity;
    }


    private String dischargeTime;


    public String getDischargeTime() {
        // The exact text "65535" is shown as "--", and any other value, including null, is
        // returned unchanged. getChargeTime follows the same rule.
        if ("65535".equals(dischargeTime)) {
            return "--";
        }
        return dischargeTime;
    }

    public void setDischargeTime(String dischargeTime) {
        this.dischargeTime = dischargeTime;
    }


    private String chargeTime;


    public String getChargeTime() {
        if ("65535".equals(chargeTime)) {
            return "--";
        }
        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }


    private String chargeIntervalNow;

    public String getChargeIntervalNow() {
        return chargeIntervalNow;
    }

    public void setChargeIntervalNow(String chargeIntervalNow) {
        this.chargeIntervalNow = chargeIntervalNow;
    }


    private String chargeIntervalMore;

    public String getChargeIntervalMore() {
        return chargeIntervalMore;
    }

    public void setChargeIntervalMore(String chargeIntervalMore) {
        this.chargeIntervalMore = chargeIntervalMore;
    }


    private String hardwareVersion;

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }


    private String bootVersion;

    public String getBootVersion() {
        return bootVersion;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    public boolean isWeakCurrent() {
        return weakCurrent;
    }

    public void setWeakCurrent(boolean weakCurrent) {
        this.weakCurrent = weakCurrent;
    }


    private String errTimes;//错误次数

    public String getErrTimes() {
        return errTimes;
    }

    public void setErrTimes(String errTimes) {
        this.errTimes = errTimes;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }
}
