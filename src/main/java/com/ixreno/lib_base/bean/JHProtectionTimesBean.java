/*
 * Collects two ordered lists of KeyValueBean entries, filled by addTimes and addLast; the getters
 * return the live lists themselves, so callers can change their contents.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JHProtectionTimesBean implements Serializable {

    //类型 数值！！！！
    private List<KeyValueBean> listTimes = new ArrayList<>();
    private List<KeyValueBean> ListLast = new ArrayList<>();//内容

    public void addTimes(KeyValueBean s) {
        listTimes.add(s);
    }

    public void addLast(KeyValueBean s) {
        ListLast.add(s);
    }

    public List<KeyValueBean> getListTimes() {
        return listTimes;
    }

    public List<KeyValueBean> getListLast() {
        return ListLast;
    }
}
