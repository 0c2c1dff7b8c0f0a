/*
 * Pairs a value string with a key that is either literal text or an int string-resource id
 * resolved later through a Context. The two static get factories decide which kind of key gets
 * set.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;

import java.io.Serializable;

public class KeyValueBean implements Serializable {

    private String key;
    private String value;

    private int keyId;
    private int valueId;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static KeyValueBean get(String key, String value) {
        return new KeyValueBean(key, value);
    }

    public static KeyValueBean get(int key, String value) {
        KeyValueBean keyValueBean = new KeyValueBean();
        keyValueBean.setKeyId(key);
        keyValueBean.setValue(value);
        return keyValueBean;
    }

    public String getKey() {
        return key;
    }

    /**
     * Resolves keyId through Context.getString, so this only suits beans given a keyId; on a bean
     * built from a text key, keyId is still 0, which Android rejects with
     * Resources.NotFoundException.
     */
    public String getKey(Context context){
        return context.getString(keyId);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public int getKeyId() {
        return keyId;
    }

    public int getValueId() {
        return valueId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setValueId(int valueId) {
        this.valueId = valueId;
    }

    @Override
    public String toString() {
        // Prints only the text key and value, so a bean made by get(int, String) shows key='null'.
        return "KeyValueBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
