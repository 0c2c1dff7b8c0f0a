/*
 * Writes ParameterBean objects into an ObjectBox store: the cursor takes property ids from the
 * ParameterBean_ metadata and packs an entity's name and value into one native collect call, and
 * the nested factory is how that metadata creates cursors for a transaction.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ParameterBeanCursor extends Cursor<ParameterBean> {
    /**
     * Cached once at class load; the name and value ids resolve to 2 and 3 from ParameterBean_.
     */
    private static final ParameterBean_.ParameterBeanIdGetter ID_GETTER = ParameterBean_.__ID_GETTER;
    private static final int __ID_name = ParameterBean_.name.id;
    private static final int __ID_value = ParameterBean_.value.id;

    public ParameterBeanCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, ParameterBean_.__INSTANCE, boxStore);
    }

    public final long getId(ParameterBean entity) {
        return ID_GETTER.getId(entity);
    }

    public final long put(ParameterBean entity) {
        String name = entity.getName();
        // A property id of 0 tells the collect call to skip that slot, so a null name is not
        // written.
        int __id1 = name != null ? __ID_name : 0;
        long __assignedId = collect313311(this.cursor, entity.id, 3, __id1, name, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_value, entity.getValue(), 0, 0.0d);
        // Writing the returned id back means a later put of the same object updates that record
        // instead of adding one.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ParameterBean> {
        public Cursor<ParameterBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ParameterBeanCursor(tx, cursor, boxStore);
        }
    }
}
