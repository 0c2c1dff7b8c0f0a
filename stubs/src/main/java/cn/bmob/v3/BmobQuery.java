package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;

/**
 * Stand-in for the Bmob SDK's BmobQuery (a query on a cloud table; not served by any registry
 * here). Offline: the conditions are accepted, and count() answers with an error.
 */
public class BmobQuery<T> {
    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        return this;
    }

    public void count(Class<T> tableClass, CountListener listener) {
        listener.done(null, new BmobException("offline: no Bmob server"));
    }
}
