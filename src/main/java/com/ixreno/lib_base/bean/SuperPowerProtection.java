/*
 * Holds warning and error codes as integer lists, with flags that addWarn and addErr set when a
 * code is added. The flags also have their own setters, so they can disagree with what the lists
 * hold.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuperPowerProtection implements Serializable {
    private boolean hasWarn = false;
    private boolean hasErr = false;
    private List<Integer> listWarn = new ArrayList<>();
    private List<Integer> listErr = new ArrayList<>();


    public boolean isHasWarn() {
        return hasWarn;
    }

    public void setHasWarn(boolean hasWarn) {
        this.hasWarn = hasWarn;
    }

    public boolean isHasErr() {
        return hasErr;
    }

    public void setHasErr(boolean hasErr) {
        this.hasErr = hasErr;
    }

    public List<Integer> getListWarn() {
        return listWarn;
    }

    public void addWarn(int warn) {
        // Recreates the list if setListWarn(null) cleared it, so a later add does not throw.
        if (listWarn == null) {
            listWarn = new ArrayList<>();
        }
        hasWarn = true;
        listWarn.add(warn);
    }

    public void setListWarn(List<Integer> listWarn) {
        this.listWarn = listWarn;
    }

    public List<Integer> getListErr() {
        return listErr;
    }

    /**
     * Takes a boxed Integer, so a null code is stored as null and still sets hasErr.
     */
    public void addErr(Integer err) {
        if (listErr == null) {
            listErr = new ArrayList<>();
        }
        hasErr = true;
        listErr.add(err);
    }

    public void setListErr(List<Integer> listErr) {
        this.listErr = listErr;
    }
}
