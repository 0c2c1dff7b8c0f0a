/*
 * Holds one data string with its spaces removed, plus an int notifyCode and a changeName flag, and
 * turns the data into bytes on request.
 */
package com.ixreno.lib_base.bean;

import com.ixreno.lib_base.utils.ByteUtils;

import java.io.Serializable;

/**
 * 写入对象
 */
public class WriteBean implements Serializable {
    private String writeData;
    private int notifyCode;
    private boolean isChangeName=false;

    public WriteBean(String writeData, int notifyCode) {
        // Strips every space, so "AA BB" is stored as "AABB"; a null argument throws
        // NullPointerException here.
        this.writeData=writeData.replaceAll(" ","");
        this.notifyCode = notifyCode;
    }

    public String getWriteData() {
        return writeData;
    }

    public byte[] getWriteDataOnByte() {
        // Converts the string on each call through ByteUtils.stringToBytes.
        return ByteUtils.stringToBytes(writeData);
    }

    /**
     * Unlike the constructor, this stores the value as given, spaces included.
     */
    public void setWriteData(String writeData) {
        this.writeData = writeData;
    }

    public int getNotifyCode() {
        return notifyCode;
    }

    public void setNotifyCode(int notifyCode) {
        this.notifyCode = notifyCode;
    }

    public boolean isChangeName() {
        return isChangeName;
    }

    public void setChangeName(boolean changeName) {
        isChangeName = changeName;
    }

    @Override
    public String toString() {
        // The changeName flag is left out of this text.
        return "WriteBean{" +
                "writeData='" + writeData + '\'' +
                ", notifyCode=" + notifyCode +
                '}';
    }
}
