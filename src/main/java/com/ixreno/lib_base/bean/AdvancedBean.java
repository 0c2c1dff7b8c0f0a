/*
 * Describes one device parameter: the labels key, value and write, a hex frame in data, and a
 * valueType code that picks how getResult decodes the frame's payload bytes into text. The
 * setCanChange overloads mark an entry editable and record a command character plus count, spacing
 * or position details. For packed settings, getValueYJ and getValueYJ2 read bit fields from two
 * payload bytes and map them through tables. getYJParament and getYJ2Parament splice a new value
 * into the same bits to build four hex characters. Decoding also sets userDouble, which the
 * timing-table getters read.
 */
package com.ixreno.lib_base.bean;

import android.text.TextUtils;

import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;

public class AdvancedBean implements Serializable {
    private String key;
    private String write;
    private String value;
    private String data;
    private int valueType;
    private boolean canChange = false;//是否可以修改
    private char cmd;
    private int number = 1;//参数数量
    private int add = 0;//参数间隔

    /**
     * Builds a labelled entry with no frame; getResult returns an empty string until setData
     * supplies one.
     */
    public AdvancedBean(String key, String value, String write, int valueType) {
        this.key = key;
        this.value = value;
        this.write = write;
        this.valueType = valueType;
    }

    public AdvancedBean(String data, int valueType){
        this.data=data;
        this.valueType=valueType;
    }

    /**
     * Marks the entry editable and stores an index with start and end positions in public fields.
     * Only this overload sets userTime; number and add keep their defaults.
     */
    public AdvancedBean setCanChange(char cc, int n, int p1, int p2){
        this.canChange=true;
        this.userTime=true;
        this.cmd =cc;
        this.index=n;
        this.startIndex=p1;
        this.endIndex=p2;
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setValue(String value) {
        this.value = value;
    }

    public String getWrite() {
        return write;
    }

    public void setWrite(String write) {
        this.write = write;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the two payload bytes, with y written into the field that getValueYJ reads for this
     * valueType, as four hex characters; data under 12 characters gives an empty string. Example:
     * characters 8..12 are 9A35, valueType is VALUE_YJ_1 and y is 7, so bBin 00110101 keeps 0011,
     * takes 0111, becomes 37, and the result is 9A37.
     */
    public String getYJParament(int y) {//软件延时值
        if(TextUtils.isEmpty(data)||data.length()<12){
            return "";
        }
        // Hex characters 8..12 are frame bytes 4 and 5, the same two bytes that getContent passes
        // on to the decoders.
        String s = data.substring(8, 12);
        String aBin = Utils.addLeft0(NumUtlis.hexNum2(s.substring(0, 2)), 8);
        String bBin = Utils.addLeft0(NumUtlis.hexNum2(s.substring(2, 4)), 8);
        // Each branch writes the bits getValueYJ reads for that type: the second byte's low four
        // bits, its bits 1..3, the first byte's bits 5..7, or its bits 3..4. Their widths match
        // table lengths 16, 8, 8 and 4.
        if (valueType == VALUE_YJ_1) {
            String y1 = Utils.addLeft0(NumUtlis.hex10To2(y), 4);
            bBin = bBin.substring(0, 4) + y1;
        } else if (valueType == VALUE_YJ_2) {
            String y2 = Utils.addLeft0(NumUtlis.hex10To2(y), 3);
            bBin = bBin.substring(0, 1) + y2 + bBin.substring(4, 8);
        } else if (valueType == VALUE_YJ_3) {
            String y3 = Utils.addLeft0(NumUtlis.hex10To2(y), 3);
            aBin = aBin.substring(0, 5) + y3;
        } else if (valueType == VALUE_YJ_4) {
            String y4 = Utils.addLeft0(NumUtlis.hex10To2(y), 2);
            aBin = aBin.substring(0, 3) + y4 + aBin.substring(5, 8);
        }
        // Each byte is padded back to two hex characters so a value such as 07 keeps its leading
        // zero.
        String a = Utils.addLeft0(NumUtlis.hex2To16(aBin), 2);
        String b = Utils.addLeft0(NumUtlis.hex2To16(bBin), 2);
        return a + b;
    }

    /**
     * Set by getValueYJ from the top bit of the first payload byte. getSCD_T and getOCD_T
     * therefore reflect a frame only after getResult has decoded it as VALUE_YJ_1..4.
     */
    private boolean userDouble=false;
    /**
     * Each table length is 2 to the power of its field's bit width, so every field value has an
     * entry.
     */
    private int[] SCD_D={70,100,200,400};
    private int[] SCD_T_0={22,33,44,56,67,78,89,100};
    private int[] SCD_T_1={44,67,89,111,133,155,178,200};
    private int[] OCD_D={8,20,40,80,160,320,640,1280};
    private int[] OCD_T_0={8,11,14,17,19,22,25,28,31,33,36,39,42,44,47,50};
    private int[] OCD_T_1={17,22,28,33,39,44,50,56,61,67,72,78,83,89,94,100};


    public int[] getSCD_D() {
        return SCD_D;
    }

    public int[] getOCD_D() {
        return OCD_D;
    }

    public int[] getSCD_T() {
        if(userDouble){
            return SCD_T_1;
        }
        return SCD_T_0;
    }

    public int[] getOCD_T() {
        if(userDouble){
            return OCD_T_1;
        }
        return OCD_T_0;
    }



    /**
     * Reverse of getValueYJ2: y replaces the first byte's bits 2..3 or bits 0..1, or the whole
     * second byte. It needs data of at least 12 characters. Example: 9A35 with VALUE_YJ_6 and y 1
     * turns 10011010 into 01011010, giving 5A35.
     */
    public String getYJ2Parament(int y) {//软件延时值
        String s = data.substring(8, 12);
        String aBin = Utils.addLeft0(NumUtlis.hexNum2(s.substring(0, 2)), 8);
        String bBin = Utils.addLeft0(NumUtlis.hexNum2(s.substring(2, 4)), 8);
        if (valueType == VALUE_YJ_5) {
            String y1 = Utils.addLeft0(NumUtlis.hex10To2(y), 2);
            aBin = aBin.substring(0, 2) + y1 + aBin.substring(4, 8);
        } else if (valueType == VALUE_YJ_6) {
            String y2 = Utils.addLeft0(NumUtlis.hex10To2(y), 2);
            aBin = y2 + aBin.substring(2, 8);
        } else if (valueType == VALUE_YJ_7) {
            String y3 = Utils.addLeft0(NumUtlis.hex10To2(y), 8);
            bBin=y3;
        }
        String a = Utils.addLeft0(NumUtlis.hex2To16(aBin), 2);
        String b = Utils.addLeft0(NumUtlis.hex2To16(bBin), 2);
        return a + b;
    }

    /**
     * Splits the two payload bytes into four fields and returns the table value that valueType
     * asks for; any length other than four hex characters gives 0. Example: 9A35 is 10011010
     * 00110101. The top bit sets userDouble; bits 3..4 give 3, so SCD_D is 400; bits 5..7 give 2,
     * so SCD_T_1 is 89; the second byte's bits 1..3 give 3, so OCD_D is 80; its low four bits give
     * 5, so OCD_T_1 is 44.
     */
    private double getValueYJ(byte[] bytes) {
        String s = ByteUtils.byteToString(bytes);
        if(s.length()!=4){
            return 0;
        }
        String aBin = Utils.addLeft0(NumUtlis.hexNum2(s.substring(0, 2)), 8);
        String bBin = Utils.addLeft0(NumUtlis.hexNum2(s.substring(2, 4)), 8);
        // Assigned before the switch, so decoding any of the four types updates which timing
        // tables the getters return.
        userDouble="1".equals(aBin.substring(0,1));
        int s1= NumUtlis.hex2To10(aBin.substring(3,5));
        int s2=NumUtlis.hex2To10(aBin.substring(5,8));
        int s3=NumUtlis.hex2To10(bBin.substring(1,4));
        int s4=NumUtlis.hex2To10(bBin.substring(4,8));
        double ss1=SCD_D[s1];
        double ss2=userDouble?SCD_T_1[s2]:SCD_T_0[s2];
        double ss3=OCD_D[s3];
        double ss4=userDouble?OCD_T_1[s4]:OCD_T_0[s4];
        switch (valueType) {
            case VALUE_YJ_1:
                return ss4;
            case VALUE_YJ_2:
                return ss3;
            case VALUE_YJ_3:
                return ss2;
            case VALUE_YJ_4:
                return ss1;
        }
        return 0;
    }


    public int[] OV_D = {1, 2, 4, 8};
    public int[] UV_D = {1, 4, 8, 16};
    public int[] getOV_D(){
        return OV_D;
    }

    public int[] getUV_D(){
        return UV_D;
    }

    /**
     * Needs at least two payload bytes. The first byte's bits 0..1 index UV_D and its bits 2..3
     * index OV_D; the second byte is read through hexNum. Example: first byte 9A (10011010) gives
     * UV_D[2] = 8 for VALUE_YJ_6 and OV_D[1] = 2 for VALUE_YJ_5.
     */
    private double getValueYJ2(byte[] bytes) {
        String s = ByteUtils.byteToString(bytes);
        String aBin = Utils.addLeft0(NumUtlis.hexNum2(s.substring(0, 2)), 8);
        String bBin = s.substring(2, 4);
        int s1= NumUtlis.hex2To10(aBin.substring(0,2));
        double ss1=UV_D[s1];
        int s2=NumUtlis.hex2To10(aBin.substring(2, 4));
        double ss2=OV_D[s2];
        double ss3=NumUtlis.hexNum(bBin);
        switch (valueType) {
            case VALUE_YJ_5:
                return ss2;
            case VALUE_YJ_6:
                return ss1;
            case VALUE_YJ_7:
                return ss3;
        }
        return 0;
    }

    /**
     * Reads the first two bytes as a big-endian unsigned 16-bit value, or -1 if there are fewer.
     * The high byte sign-extends, so 65536 is added back: FF 10 gives -256 + 16 = -240, then
     * 65296.
     */
    private int getValueBase(byte[] bytes) {
        if (bytes.length < 2) {
            return -1;
        }
        int value = (bytes[0] << 8) + (bytes[1] & 0xff);
        if (value < 0) {
            value = value + 65536;
        }
        return value;
    }

    private String getValueTime(byte[] bytes) {
        return "" + (bytes[0] & 0xff);
    }

    private String getValueTime2(byte[] bytes) {
        return "" + (bytes[1] & 0xff);
    }

    /**
     * Takes 2731 from the unsigned value, divides by 10 and rounds through getDoubleOn1: 2981
     * gives 25.0.
     */
    private double getValueWD(byte[] bytes) {
        return NumUtlis.getDoubleOn1((getValueBase(bytes) - 2731) / 10f);
    }

    /**
     * Unlike getValueBase, this keeps the high byte's sign: FF 9C gives -256 + 156 = -100, then
     * -100 / 100 = -1. Fewer than two bytes gives the -99999999 marker.
     */
    private String getValueA(byte[] bytes) {
        if (bytes.length < 2) {
            return "-99999999";
        }
        return "" + NumUtlis.getDoubleOn1(((bytes[0] << 8) + (bytes[1] & 0xff)) / 100f);
    }

    /**
     * Uses only the second byte as a signed value, so FB shows as -5.0; getValueYS_2 computes the
     * same.
     */
    private String getValueYS(byte[] bytes) {
        if (bytes.length < 2) {
            return "";
        }
        return "" + (float) bytes[1];
    }

    private String getValueYS_2(byte[] bytes) {
        if (bytes.length < 2) {
            return "";
        }
        return "" + (float) bytes[1];
    }

    /**
     * Converts the hex string to bytes, drops the frame header and trailer through getContent, and
     * lets valueType pick the decoder. Empty data gives an empty string; an unknown type gives a
     * dash.
     */
    public String getResult() {
        if (TextUtils.isEmpty(data))
            return "";
        byte[] bytes = ByteUtils.stringToBytes(data);
        byte[] contents = getContent(bytes);
        String result = "";
        switch (valueType) {
            case VALUE_BASE:
                result += getValueBase(contents);
                break;
            case VALUE_BASE10:
                // A raw 1234 becomes 123.4, 12.34 or 1.234 for the three divisors before
                // getDoubleOnScale rounds it at scale 2.
                result += NumUtlis.getDoubleOnScale(2, getValueBase(contents) / 10f);
                break;
            case VALUE_BASE100:
                result += NumUtlis.getDoubleOnScale(2, getValueBase(contents) / 100f);
                break;
            case VALUE_BASE1000:
                result += NumUtlis.getDoubleOnScale(2, getValueBase(contents) / 1000f);
                break;
            case VALUE_TIME:
                result += getValueTime(contents);
                break;
            case VALUE_TIME_2:
                result += getValueTime2(contents);
                break;
            case VALUE_BASEWD:
                result += getValueWD(contents);
                break;
            case VALUE_A:
                result += getValueA(contents);
                break;
            case VALUE_YS:
                result += getValueYS(contents);
                break;
            case VALUE_YS_2:
                result += getValueYS_2(contents);
                break;
            case VALUE_YJ_1:
            case VALUE_YJ_2:
            case VALUE_YJ_3:
            case VALUE_YJ_4:
                result+=getValueYJ(contents);
                break;
            case VALUE_YJ_5:
            case VALUE_YJ_6:
            case VALUE_YJ_7:
                result+=getValueYJ2(contents);
                break;
            default:
                result = "-";
                break;
        }
        return result;
    }

    /**
     * Beans built from data alone have a null value, which string concatenation prints as null.
     */
    public String getResultAndValue() {
        return getResult() + getValue();
    }

    /**
     * getResult switches on these codes; VALUE_YJ_1..4 go to getValueYJ and VALUE_YJ_5..7 go to
     * getValueYJ2.
     */
    public static final int VALUE_BASE = 0;
    public static final int VALUE_BASE10 = 1;
    public static final int VALUE_BASE100 = 2;
    public static final int VALUE_BASE1000 = 3;
    public static final int VALUE_TIME = 4;
    public static final int VALUE_TIME_2 = 5;
    public static final int VALUE_BASEWD = 6;
    public static final int VALUE_A = 7;
    public static final int VALUE_YS = 8;
    public static final int VALUE_YS_2 = 9;
    public static final int VALUE_YJ_1 = 10;
    public static final int VALUE_YJ_2 = 11;
    public static final int VALUE_YJ_3 = 12;
    public static final int VALUE_YJ_4 = 13;
    public static final int VALUE_YJ_5 = 14;//均衡压差(状态1)
    public static final int VALUE_YJ_6 = 15;//开启均衡压差(状态1)
    public static final int VALUE_YJ_7 = 16;//开启均衡容量(状态2)

    /**
     * Drops the first four and last three bytes: a 9-byte frame leaves 2 payload bytes, a 7-byte
     * frame leaves none, and anything shorter makes copyOfRange throw IllegalArgumentException.
     */
    public byte[] getContent(byte[] value) {
        return Arrays.copyOfRange(value, 4, value.length - 3);
    }

    public AdvancedBean setCanChange(char cmd, int Number) {
        this.canChange = true;
        this.cmd = cmd;
        this.number = Number;
        return this;
    }

    public AdvancedBean setCanChange(char cmd, int Number, int add) {
        this.canChange = true;
        this.cmd = cmd;
        this.number = Number;
        this.add = add;
        return this;
    }


    public boolean isCanChange() {
        return canChange;
    }

    public char getCmd() {
        return cmd;
    }

    public int getNumber() {
        return number;
    }

    public int getAdd() {
        return add;
    }

    public String getParament() {
        return parament;
    }

    public void setParament(String parament) {
        this.parament = parament;
    }

    private String parament;//临时修改参数值


    /**
     * Command characters stored through setCanChange. Several names share one code, such as
     * CellOVDelay and CellUVDelay, or ChgOCDelay and ChgOCRDelay, so cmd alone cannot tell them
     * apart and a switch cannot list both as cases.
     */
    public static final char CellOverVoltage = '$';//下面是高级页面4字符参数
    public static final char CellUnderVoltage = '&';
    public static final char HardCellOverVoltage = '6';
    public static final char HardCellUnderVoltage = '7';
    public static final char CellOVDelay = '=';
    public static final char CellUVDelay = '=';
    public static final char CellOVRelease = '%';
    public static final char CellUVRelease = '\'';
    public static final char PackOverVoltage = ' ';
    public static final char PackUnderVoltage = '"';
    public static final char PackOVDelay = '<';
    public static final char PackUVDelay = '<';
    public static final char PackOVRelease = '!';
    public static final char PackUVRelease = '#';
    public static final char HardChgOverCurrent = '8';
    public static final char HardDsgOverCurrent = '8';
    public static final char ChgOCDelay = '>';
    public static final char DsgOCDelay = '?';
    public static final char SCReleaseTime = '9';
    public static final char ChgOCRDelay = '>';
    public static final char DsgOCRDelay = '?';
    public static final char ChgOverTemp = '\u0018';
    public static final char ChgLowTemp = '\u001a';
    public static final char DisOverTemp = '\u001c';
    public static final char DisLowTemp = '\u001e';
    public static final char ChgOTRelease = '\u0019';
    public static final char ChgUTRelease = '\u001b';
    public static final char DsgOTRelease = '\u001d';
    public static final char DsgUTRelease = '\u001f';
    public static final char ChgOTDelay = ':';
    public static final char ChgUTDelay = ':';
    public static final char DsgOTDelay = ';';
    public static final char DsgUTDelay = ';';

    /**
     * Only the four-argument setCanChange fills these; -1 means no position was recorded.
     */
    public int index=-1;
    public int startIndex=-1;
    public int endIndex=-1;
    public boolean userTime=false;


    public static final char VoltageCap80='2';
    public static final char VoltageCap60='3';
    public static final char VoltageCap40='4';
    public static final char VoltageCap20='5';

    public static final char PackNum='/';
    public static final char CycleCapacity='\u0011';
    public static final char FCCCapacity='\u0010';
    public static final char FullChargeVol='\u0012';
    public static final char SenseResistor=',';
    public static final char ChargeEndVol='\u0013';
    public static final char OverDisCurrent=')';
    public static final char OverChargeCurrent='(';
    public static final char DischargingRate='\u0014';

    public static final char BalanceStartVoltage='*';
    public static final char BalanceWindow='+';


    /**
     * Shows only key and write; data and valueType are left out.
     */
    @Override
    public String toString() {
        return "AdvancedBean{" +
                "key='" + key + '\'' +
                ", write='" + write + '\'' +
                '}';
    }
}
