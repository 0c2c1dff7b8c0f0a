/*
 * Turns a device's hex register dump into lists of editable settings, and turns an edited setting
 * back into a write command. Each getListN slices four-hex-digit fields out of the response at
 * positions from getStart. A getValue helper then decodes each field with its group's scale and
 * offset, and the result is paired with a register-write prefix, name and unit. getCmd(String)
 * reverses that decoding with the same multiplication and add, appends the value to the prefix and
 * passes the result to CRC.getCRCWrite. The decoding helper chosen for an item and the
 * multiplication/add given to its constructor must stay paired, or a saved value will not read
 * back the same.
 */
package com.ixreno.lib_base.bean;

import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.CRC;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 高级配置
 */
public class AxAdvancedBean implements Serializable {

    private String name;
    /**
     * Set only through the constructor that takes a title; in every list only the first item of
     * the group carries it, and the rest leave it null.
     */
    private String title;
    /**
     * Register-write prefix that getCmd(String) extends with the encoded value; items built with
     * an empty prefix have no register behind them.
     */
    private String cmd ;
    private String value ;//与硬件交互的数字
    private String unit;
    /**
     * Scale used when encoding: the raw value sent is (entered value + add) * multiplication, the
     * inverse of the getValue helper that decoded it.
     */
    private int multiplication = 1; //默认是1
    /**
     * Offset added before scaling, so decoding subtracts it after dividing; it is 0 everywhere
     * except the temperatures (40) and CailCadcOffset (1000).
     */
    private int add = 0;

    /**
     * Scale 1 and no offset, used with fields decoded by getValue, so encoding only rounds the
     * entered number.
     */
    public AxAdvancedBean(String cmd, String name, String value, String unit) {
            this.cmd = cmd ;
            this.name = name;
            this.value = value;
            this.unit = unit;
    }

    public AxAdvancedBean(String cmd, String name, String value, String unit, int multiplication) {
        this.cmd = cmd ;
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.multiplication = multiplication;
    }
    /**
     * Used for the fields decoded with an offset: temperatures (×10, +40) and CailCadcOffset (×1,
     * +1000).
     */
    public AxAdvancedBean(String cmd, String name, String value, String unit, int multiplication, int add) {
        this.cmd = cmd ;
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.multiplication = multiplication;
        this.add = add;
    }

    /**
     * Told apart from the (cmd, name, value, unit, multiplication, add) overload only by parameter
     * types: here the third and fourth arguments are Strings. Leaves add at 0.
     */
    public AxAdvancedBean(String cmd, String title, String name, String valueStr, String unit, int multiplication) {
        this.cmd = cmd ;
        this.name = name;
        this.title = title;
        this.value = valueStr;
        this.unit = unit;
        this.multiplication = multiplication;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds the frame that writes the entered value. For OTD, "25" gives (25 + 40) * 10 = 650 =
     * 0x28A, which is padded and appended to 01062310 before CRC.getCRCWrite. Any exception while
     * building is logged and yields an empty string, so callers must treat "" as a failed build.
     */
    public String getCmd(String value) {
        try {
            // Rounded to the nearest whole step, so precision beyond 1/multiplication is dropped and a
            // float product just under a whole number (10.11 * 100 = 1010.9999) still gives 1011.
            String hex = NumUtlis.hex10To16(Math.round((AppUtils.getReplaceFloat(value) + add) * multiplication));
            // Padded to the four hex digits a register field takes, the same width getStart
            // assumes when reading.
            hex = Utils.addLeft0(hex,4);
            String writeCmd= cmd+hex;
            // The CRC covers prefix plus value, so it has to be the last step.
            writeCmd = CRC.getCRCWrite(writeCmd);
            return writeCmd;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns only the prefix, with no value or CRC.
     */
    public String getCmd() {
        return cmd;
    }

    public String getUnit() {
        return unit;
    }

    //获取配置列表
    public static List<AxAdvancedBean> getList1(String response ) {


        // Field n of the response is register 0x2300 + n - 1 here: POV at 01062300 is field 1 and
        // DV at 0106232D is field 46. Voltages use ×100, temperatures ×10 with offset 40, currents
        // ×10, and the rest are unscaled.
        List<AxAdvancedBean> list = new ArrayList<>();

        //保护配置
        list.add(new AxAdvancedBean("01062300", "Protection Configuration", "POV", getValue100(response, 1), "V",100));
        list.add(new AxAdvancedBean("01062301", "POV Delay", getValue(response, 2), "S"));
        list.add(new AxAdvancedBean("01062302", "POV Recovrey", getValue100(response, 3), "V",100));
        list.add(new AxAdvancedBean("01062303", "POV Recovrey Delay", getValue(response, 4), "S"));
        list.add(new AxAdvancedBean("01062304", "COV", getValue(response, 5), "mV"));
        list.add(new AxAdvancedBean("01062305", "COV Delay", getValue(response, 6), "S"));
        list.add(new AxAdvancedBean("01062306", "COV Recovrey", getValue(response, 7), "mV"));
        list.add(new AxAdvancedBean("01062307", "COV Recovrey Delay", getValue(response, 8), "S"));
        list.add(new AxAdvancedBean("01062308", "PUV", getValue100(response, 9), "V",100));
        list.add(new AxAdvancedBean("01062309", "TUVDelay", getValue(response, 10), "S"));
        list.add(new AxAdvancedBean("0106230A", "TUVR", getValue100(response, 11), "V",100));
        list.add(new AxAdvancedBean("0106230B", "TUVRDelay", getValue(response, 12), "S"));
        list.add(new AxAdvancedBean("0106230C", "CUV", getValue(response, 13), "mV"));
        list.add(new AxAdvancedBean("0106230D", "CUV Delay", getValue(response, 14), "S"));
        list.add(new AxAdvancedBean("0106230E", "CUV Recovrey", getValue(response, 15), "mV"));
        list.add(new AxAdvancedBean("0106230F", "CUV Recovrey Delay", getValue(response, 16), "S"));

        //高温
        list.add(new AxAdvancedBean("01062310", "OTD", getValue10_40(response, 17), "℃",10,40));
        list.add(new AxAdvancedBean("01062311", "OTDDelay", getValue(response, 18), "S"));
        list.add(new AxAdvancedBean("01062312", "OTDR", getValue10_40(response, 19), "℃",10,40));
        list.add(new AxAdvancedBean("01062313", "OTDRDelay", getValue(response, 20), "S"));
        list.add(new AxAdvancedBean("01062314", "OTC", getValue10_40(response, 21), "℃",10,40));
        list.add(new AxAdvancedBean("01062315", "OTCDelay", getValue(response, 22), "S"));
        list.add(new AxAdvancedBean("01062316", "OTCR", getValue10_40(response, 23), "℃",10,40));
        list.add(new AxAdvancedBean("01062317", "OTCRDelay", getValue(response, 24), "S"));


        //低温
        list.add(new AxAdvancedBean("01062318", "UTD", getValue10_40(response, 25), "℃",10,40));
        list.add(new AxAdvancedBean("01062319", "UTDDelay", getValue(response, 26), "S"));
        list.add(new AxAdvancedBean("0106231A", "UTDR", getValue10_40(response, 27), "℃",10,40));
        list.add(new AxAdvancedBean("0106231B", "UTDRDelay", getValue(response, 28), "S"));
        list.add(new AxAdvancedBean("0106231C", "UTC", getValue10_40(response, 29), "℃",10,40));
        list.add(new AxAdvancedBean("0106231D", "UTCDelay", getValue(response, 30), "S"));
        list.add(new AxAdvancedBean("0106231E", "UTCR", getValue10_40(response, 31), "℃",10,40));
        list.add(new AxAdvancedBean("0106231F", "UTCRDelay", getValue(response, 32), "S"));

        //电流保护
        list.add(new AxAdvancedBean("01062320", "OCD", getValue10(response, 33), "A",10));
        list.add(new AxAdvancedBean("01062321", "OCDDelay", getValue(response, 34), "S"));
        list.add(new AxAdvancedBean("01062322", "OCDR", getValue10(response, 35), "A",10));
        list.add(new AxAdvancedBean("01062323", "OCDRDelay", getValue(response, 36), "S"));
        list.add(new AxAdvancedBean("01062324", "OCC", getValue10(response, 37), "A",10));
        list.add(new AxAdvancedBean("01062325", "OCCDelay", getValue(response, 38), "S"));
        list.add(new AxAdvancedBean("01062326", "OCCR", getValue10(response, 39), "A",10));
        list.add(new AxAdvancedBean("01062327", "OCCRDelay", getValue(response, 40), "S"));
        list.add(new AxAdvancedBean("01062328", "OCD2", getValue10(response, 41), "A",10));
        list.add(new AxAdvancedBean("01062329", "OCD2Delay", getValue(response, 42), "S"));
        list.add(new AxAdvancedBean("0106232A", "OCD2R", getValue10(response, 43), "A",10));
        list.add(new AxAdvancedBean("0106232B", "OCD2RDelay", getValue(response, 44), "S"));
        list.add(new AxAdvancedBean("0106232C", "SCD", getValue10(response, 45), "A",10));
        // DV is the last field read, spanning characters 186 to 189 of the response (getStart(46)
        // = 186).
        list.add(new AxAdvancedBean("0106232D", "DV", getValue(response, 46), "S"));

        return list;
    }

    /**
     * Field n is register 0x2100 + n - 1 (0107 is field 8, 010F is field 16); only four fields of
     * this group are read.
     */
    public static List<AxAdvancedBean> getList2(String response ) {


        List<AxAdvancedBean> list = new ArrayList<>();

        //硬件配置
        list.add(new AxAdvancedBean("01062107", "Hardware Configuration", "CELLNumber", getValue(response, 8), "",1));
        list.add(new AxAdvancedBean("0106210A", "PACK_FCC", getValue100(response, 11), "Ah",100));
        list.add(new AxAdvancedBean("0106210E", "REALRC_H", getValue10(response, 15), "%",10));
        list.add(new AxAdvancedBean("0106210F", "REALRC_L", getValue10(response, 16), "%",10));
        // These six items have an empty prefix, value and unit, so they show a name with nothing
        // taken from the response.
        list.add(new AxAdvancedBean("", "Recognition_Current", "", ""));
        list.add(new AxAdvancedBean("", "Modnum0", "", ""));
        list.add(new AxAdvancedBean("", "Modnum1", "", ""));
        list.add(new AxAdvancedBean("", "Modnum2", "", ""));
        list.add(new AxAdvancedBean("", "Modnum3", "", ""));
        list.add(new AxAdvancedBean("", "ModAddConf", "", ""));



        return list;
    }


    /**
     * Items are not in register order: DsgRate and FCCRate (fields 1 and 2) come last, and fields
     * 3 to 16 and 20 to 21 are not read.
     */
    public static List<AxAdvancedBean> getList3(String response ) {


        // In this group field n is register 0x2410 + n - 1. For example, 01062420 reads field 17.
        List<AxAdvancedBean> list = new ArrayList<>();

        list.add(new AxAdvancedBean("01062420", "Calibration Configuration", "CailCadcGain", getValue(response, 17), "",1));
        // Decoded as raw - 1000 and encoded as value + 1000, so raw 1500 shows as 500 and 500 is
        // sent back as 1500; raw values below 1000 show as negative.
        list.add(new AxAdvancedBean("01062421", "CailCadcOffset", getValue_1000(response, 18), "",1,1000));
        list.add(new AxAdvancedBean("01062422", "FCC_Iteration", getValue100(response, 19), "Ah",100));
        list.add(new AxAdvancedBean("01062425", "Full_V", getValue(response, 22), "mV"));
        list.add(new AxAdvancedBean("01062426", "Empty_V", getValue(response, 23), "mV"));
        list.add(new AxAdvancedBean("01062427", "ChgRate", getValue(response, 24), "%"));
        list.add(new AxAdvancedBean("01062410", "DsgRate", getValue(response, 1), "%"));
        list.add(new AxAdvancedBean("01062411", "FCCRate", getValue10(response, 2), "%",10));




        return list;
    }

    //休眠参数配置
    public static List<AxAdvancedBean> getList4(String response ) {


        // Field n is register 0x2000 + n - 1; all six fields are read with getValue, and only the
        // first item carries a title.
        List<AxAdvancedBean> list = new ArrayList<>();

        list.add(new AxAdvancedBean("01062000", "Sleep parameter configuration", "PowerDownEn", getValue(response, 1), "",1));
        list.add(new AxAdvancedBean("01062001", "FastVoltage", getValue(response, 2), "mV"));
        list.add(new AxAdvancedBean("01062002", "FastDelay", getValue(response, 3), "Min"));
        list.add(new AxAdvancedBean("01062003", "MidVoltage", getValue(response, 4), "mV"));
        list.add(new AxAdvancedBean("01062004", "MidDelay", getValue(response, 5), "Min"));
        list.add(new AxAdvancedBean("01062005", "SlowVoltage", getValue(response, 6), "mV"));
        return list;
    }


    /**
     * Passes the raw field to NumUtlis.hexNumToString with no scaling, for items built with
     * multiplication 1 and add 0.
     */
    private static String getValue(String response, int start) {
        return NumUtlis.hexNumToString(Utils.getSubString(response, getStart(start), 4));
    }
    /**
     * Raw / 100 kept to two decimals, e.g. raw 5320 gives 53.2 V for POV; pairs with
     * multiplication 100.
     */
    private static String getValue100(String response, int start) {
        return NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(response, getStart(start), 4))/100.0,2);
    }

    /**
     * Raw / 10 - 40, e.g. raw 650 gives 25 and raw 300 gives -10, so unsigned fields can hold
     * temperatures below zero; pairs with multiplication 10 and add 40.
     */
    private static String getValue10_40(String response, int start) {
        return NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(response, getStart(start), 4))/10.0-40,2);
    }

    /**
     * Raw / 10, e.g. raw 1234 gives 123.4 A; pairs with multiplication 10.
     */
    private static String getValue10(String response, int start) {
        return NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(response, getStart(start), 4))/10.0,2);
    }

    /**
     * Raw minus 1000 as a long; pairs with add 1000 and multiplication 1.
     */
    private static String getValue_1000(String response, int start) {
        return NumUtlis.roundByScale(NumUtlis.hexNum(Utils.getSubString(response, getStart(start), 4))-1000L,2);
    }


    //第multiple个4位十六进制字段在响应字符串中的起始位置
    private static int getStart(int multiple) {
        // The first six characters precede field 1, and field n spans characters 4n + 2 to 4n + 5,
        // so consecutive fields never overlap.
        return 2 + 4 * multiple;
    }


}
