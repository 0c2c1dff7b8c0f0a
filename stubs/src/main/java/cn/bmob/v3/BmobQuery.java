package cn.bmob.v3;

import cn.bmob.v3.listener.CountListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Bmob SDK's BmobQuery (a query on a cloud table; not served by any registry
 * here). Offline: count() counts the rows BmobObject.save() kept for the class whose named fields
 * equal every value given to addWhereEqualTo.
 */
public class BmobQuery<T> {
    private final Map<String, Object> where = new HashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public void count(Class<T> tableClass, CountListener listener) {
        int count = 0;
        synchronized (BmobObject.TABLES) {
            List<Map<String, Object>> table = BmobObject.TABLES.get(tableClass);
            if (table != null) {
                for (Map<String, Object> row : table) {
                    boolean match = true;
                    for (Map.Entry<String, Object> e : where.entrySet()) {
                        match &= Objects.equals(row.get(e.getKey()), e.getValue());
                    }
                    if (match) count++;
                }
            }
        }
        // Answers on the caller's thread before count returns; the SDK queries the server and
        // answers later.
        listener.done(count, null);
    }
}
