package cn.bmob.v3;

import cn.bmob.v3.listener.SaveListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's BmobObject (a row of a cloud table; not served by any registry
 * here). Offline: no server is rebuilt; save() keeps a copy of the row's fields in a table of this
 * process, one table per class, assigns an object id and answers with it.
 */
public class BmobObject {
    /** class -> rows, each row field name -> value (what a server would keep). */
    static final Map<Class<?>, List<Map<String, Object>>> TABLES = new HashMap<>();
    private static int lastId;

    private String objectId;

    public void save(SaveListener<String> listener) {
        Map<String, Object> row = new HashMap<>();
        try {
            for (Class<?> c = getClass(); c != BmobObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    row.put(f.getName(), f.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        synchronized (TABLES) {
            // Ids count up from 1 within this process; in the SDK the server assigns them.
            objectId = String.valueOf(++lastId);
            row.put("objectId", objectId);
            List<Map<String, Object>> table = TABLES.get(getClass());
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(getClass(), table);
            }
            table.add(row);
        }
        // Answers on the caller's thread before save returns; the SDK answers later, once the
        // server replies.
        listener.done(objectId, null);
    }
}
