/*
 * Decodes one hex-string packet into display strings for temperature, pressure and battery plus a
 * leakage flag, keeping the device name and raw data alongside. Multi-byte fields arrive
 * little-endian and are byte-reversed before conversion; any parsing exception is printed and
 * swallowed, leaving the object partly empty.
 */
package com.ixreno.lib_base.car;

import com.ixreno.lib_base.utils.NumUtlis;
import com.ixreno.lib_base.utils.Utils;
import com.clj.fastble.utils.HexUtil;

import java.io.Serializable;

public class CarPressureItemBean implements Serializable {


    private String temp;
    private String pressure;
    private String electricity;
    private boolean isLeakage;
    private String name;
    private String data;


    /**
     * Fields are assigned only after every step succeeds, so on a short or malformed string all of
     * them, name and data included, stay null or false.
     */
    public CarPressureItemBean(String name, String data) {

        try {
            String leftFront = Utils.getSubString(data, 14, 2);
            String leftAfter = Utils.getSubString(data, 16, 2);
            String rightFront = Utils.getSubString(data, 18, 4);
            String rightAfter = Utils.getSubString(data, 22, 12);

            // The offset pairs follow one another (34+8=42, 42+8=50, 50+2=52), so these fields sit
            // back to back in the string.
            String cPressureNhex = Utils.getSubString(data, 34, 8);
            cPressureNhex = HexUtil.encodeHexStr(reverse(HexUtil.hexStringToBytes(cPressureNhex)));
            // Example: 10270000 reverses to 00002710 = 10000; 10000 / 1000 * 0.14503774 =
            // 1.4503774, rounded with roundByScale to two places here and to one place when stored
            // as pressure.
            float v = NumUtlis.hexNum(cPressureNhex) / 1000f * 0.14503774f;
            String cPressureN = NumUtlis.roundByScale(v, 2);

            String cTemperatureNhex = Utils.getSubString(data, 42, 8);
            cTemperatureNhex = HexUtil.encodeHexStr(reverse(HexUtil.hexStringToBytes(cTemperatureNhex)));
            // Example: C4090000 reverses to 000009C4 = 2500 hundredths, giving 25.00 at two
            // places.
            int hundredths = (int) NumUtlis.hexNum(cTemperatureNhex);
            String cTemperatureN = NumUtlis.roundByScale(hundredths / 100f, 2);

            String cBattery = Utils.getSubString(data, 50, 2);
            cBattery = NumUtlis.hexNumToString(cBattery);

            String cLow = Utils.getSubString(data, 52, 2);


            this.temp = cTemperatureN;
            this.pressure = NumUtlis.roundByScale(cPressureN,1);
            this.electricity = cBattery;
            // Leakage is true only for the exact text 01; any other code, including 00, counts as
            // no leak.
            this.isLeakage = "01".equals(cLow);
            this.name = name;
            this.data = data;


        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    /**
     * Same parsing with an empty name.
     */
    public CarPressureItemBean(String data) {
        this("", data);

    }


    /**
     * 小端转大端
     */
    private static byte[] reverse(byte[] data) {
        // Reads back to front, so {0x10,0x27,0x00,0x00} becomes {0x00,0x00,0x27,0x10}; the input
        // array is left as it was.
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[data.length - 1 - i];
        }
        return result;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public boolean isLeakage() {
        return isLeakage;
    }

    public void setLeakage(boolean leakage) {
        isLeakage = leakage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CarPressureItemBean{" +
                "name='" + name + '\'' +
                ", data='" + data + '\'' +
                ", temp='" + temp + '\'' +
                ", pressure='" + pressure + '\'' +
                ", electricity='" + electricity + '\'' +
                ", isLeakage=" + isLeakage +
                '}';
    }
}
