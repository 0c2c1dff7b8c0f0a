package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/* ObjectBox internal use only. Usage in app code may change without notice. */
public final class ChangeNameBeanCursor extends Cursor<ChangeNameBean> {
    @Internal
    static final class Factory implements CursorFactory<ChangeNameBean> {
        @Override
        public Cursor<ChangeNameBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // ObjectBox calls this to get a cursor bound to a transaction. ChangeNameBean_ hands
            // out this factory.
            return new ChangeNameBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    
    private static final ChangeNameBean_.ChangeNameBeanIdGetter ID_GETTER = ChangeNameBean_.__ID_GETTER;
    
    private final static int __ID_mac = ChangeNameBean_.mac.id;
    private final static int __ID_name = ChangeNameBean_.name.id;
    
    
    @SuppressWarnings("unused")
    public ChangeNameBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChangeNameBean_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(ChangeNameBean entity) {
        return ID_GETTER.getId(entity);
    }
    
    /**
     * @see #collect313311(long, long, int, int, String, int, String, int, String, int, String, int, long, int, long, int, long, int, int, int, int, int, int, int, float, int, double)
     */
    @Override
    public final long put(ChangeNameBean entity) {
        String mac = entity.getMac();
        // A property id of 0 makes collect313311 skip that slot, so a null mac or name is not
        // written.
        int __id1 = mac != null ? __ID_mac : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        // mac and name fill the first two string slots, in property id order 2 then 3. This entity
        // has no numeric fields, so every long, int, float and double slot carries id 0.
        long id = collect313311(cursor, entity.id, 3, __id1, mac, __id2, name, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned id is written back so a later put of the same object updates the row
        // instead of inserting a new one.
        entity.id = id;
        
        return id;
    }
}
