/*
 * Keeps user-assigned names for devices, keyed by MAC address, in an ObjectBox box and copies them
 * into a static in-memory list. save deletes earlier rows for the same MAC, stores the new bean,
 * then reloads the list through get, so getName sees the change at once. getName reads only the
 * list, so get or save must have run before it can return anything other than the default.
 */
package com.ixreno.lib_base.utils;

import com.ixreno.lib_base.bean.ChangeNameBean;
import com.ixreno.lib_base.bean.ChangeNameBean_;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class ChangeNameUtils {

    /**
     * Shared list filled by get. It is cleared and refilled in place rather than replaced.
     */
    private static List<ChangeNameBean> list = new ArrayList<>();

    public static void save(final Box<ChangeNameBean> box, ChangeNameBean bean) {
        LogUtils.e("--ChangeNameUtils-->1--> " + System.currentTimeMillis());
        remove(box, bean);
        LogUtils.e("--ChangeNameUtils-->2--> " + System.currentTimeMillis());
        box.put(bean);
        LogUtils.e("--ChangeNameUtils-->3--> " + System.currentTimeMillis());
        get(box);
        LogUtils.e("--ChangeNameUtils-->4--> " + System.currentTimeMillis() + list.size());
    }

    public static void remove(final Box<ChangeNameBean> box, ChangeNameBean bean) {
        // Fetches at most 100 rows with this bean's MAC, highest id first, and deletes them by id
        // before save stores the replacement.
        List<ChangeNameBean> list = box.query().equal(ChangeNameBean_.mac, bean.getMac()).orderDesc(ChangeNameBean_.id).build().find(0, 100);
        if (list != null && list.size() > 0) {
            long[] ids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ids[i] = list.get(i).id;
            }

            box.remove(ids);
        }
    }

    public static void get(final Box<ChangeNameBean> box) {
        list.clear();
        // Loads at most 1000 rows, and getName cannot find names in rows beyond that.
        list.addAll(box.query().build().find(0, 1000));
    }

    public static String getName(String mac, String defaultName) {
        if (list != null && list.size() > 0) {
            for (ChangeNameBean bean : list) {
                // The first match in list order wins. mac must not be null, since equals is called
                // on it.
                if (mac.equals(bean.getMac())) {
                    return bean.getName();
                }
            }
        }
        return defaultName;
    }
}
