/*
 * Persisted record of one protection or alarm event from a device, stored in ObjectBox by
 * BaoCuoBeanCursor using the metadata in BaoCuoBean_. Depending on the constructor used, the event
 * is labelled either by two string resource ids (name and nameShort) resolved through a Context,
 * or by free text in nameShortStr. isErr marks which of the two kinds of event it is.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class BaoCuoBean  implements Serializable {
    /**
     * Zero until the first put; BaoCuoBeanCursor.put writes the store-assigned id back here, and
     * later puts with that id update the same record.
     */
    @Id
    public long id; //自动记录的id
    private String  mac;
    private String bleName;//蓝牙名称
    /**
     * An Android string resource id, not text; it is 0 when the object was built with the
     * nameShortStr constructor.
     */
    private int  name;//保护或者告警
    private int  nameShort;//保护或者告警
    private String date;

    private  boolean isErr; //是告警还是保护

    private  String nameShortStr; //告警和保护的短名称

    public BaoCuoBean(String mac, int  name,int  nameShort, String date) {
        this.mac = mac;
        this.name = name;
        this.nameShort = nameShort;
        this.date = date;
    }

    /**
     * Leaves name and nameShort at 0, so the Context getters return "" for such records and only
     * nameShortStr carries the label.
     */
    public BaoCuoBean(String mac,String nameShortStr, String date) {
        this.mac = mac;
        this.nameShortStr = nameShortStr;
        this.date = date;
    }

    public BaoCuoBean(String mac,String bleName, int  name,int  nameShort,boolean isErr, String date) {
        this.mac = mac;
        this.bleName = bleName;
        this.name = name;
        this.nameShort = nameShort;
        this.isErr = isErr;
        this.date = date;
    }



    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getNameShort() {
        return nameShort;
    }

    public void setNameShort(int nameShort) {
        this.nameShort = nameShort;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isErr() {
        return isErr;
    }

    public void setErr(boolean err) {
        isErr = err;
    }

    /**
     * An id that does not resolve, such as 0, makes getString throw; the exception is logged and
     * "" is returned instead of a partial label.
     */
    public String getAllName(Context context) {
        try {
            return context.getString(name) + "(" + context.getString(nameShort) + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getName(Context context){
        try {
            return context.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    public String getNameShort(Context context){
        try {
            return context.getString(nameShort);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getNameShortStr() {
        return nameShortStr;
    }

    public void setNameShortStr(String nameShortStr) {
        this.nameShortStr = nameShortStr;
    }
}
