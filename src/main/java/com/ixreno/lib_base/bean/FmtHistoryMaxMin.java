/*
 * Plain carrier for eight historical extreme values covering pack voltage, cell voltage, charge
 * and discharge current and cell temperature, each held as a string behind a getter and setter.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

/**
 * Values are kept exactly as the strings handed in, with no parsing, unit or range check, and each
 * stays null until its setter is called. Serializable lets the whole object be written as one
 * unit, since every field is a String.
 */
public class FmtHistoryMaxMin implements Serializable {

    private String maxVoltage;//最高电压
    private String minVoltage;//最低电压
    private String maxCell;//最高单体电压
    private String minCell;//最低单体电压
    private String chargeCaxCurrent;//充电最大电流
    private String dischargeMaxCurrent;//放电最大电流
    private String maxCellTemp;//最高单体温度
    private String minCellTemp;//最低单体温度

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

    public String getMaxCell() {
        return maxCell;
    }

    public void setMaxCell(String maxCell) {
        this.maxCell = maxCell;
    }

    public String getMinCell() {
        return minCell;
    }

    public void setMinCell(String minCell) {
        this.minCell = minCell;
    }

    public String getChargeCaxCurrent() {
        return chargeCaxCurrent;
    }

    public void setChargeCaxCurrent(String chargeCaxCurrent) {
        this.chargeCaxCurrent = chargeCaxCurrent;
    }

    public String getDischargeMaxCurrent() {
        return dischargeMaxCurrent;
    }

    public void setDischargeMaxCurrent(String dischargeMaxCurrent) {
        this.dischargeMaxCurrent = dischargeMaxCurrent;
    }

    public String getMaxCellTemp() {
        return maxCellTemp;
    }

    public void setMaxCellTemp(String maxCellTemp) {
        this.maxCellTemp = maxCellTemp;
    }

    public String getMinCellTemp() {
        return minCellTemp;
    }

    public void setMinCellTemp(String minCellTemp) {
        this.minCellTemp = minCellTemp;
    }
}
