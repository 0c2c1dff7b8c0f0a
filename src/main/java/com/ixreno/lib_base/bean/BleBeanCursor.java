package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/* ObjectBox internal use only. Usage in app code may change without notice. */
public final class BleBeanCursor extends Cursor<BleBean> {
    @Internal
    static final class Factory implements CursorFactory<BleBean> {
        @Override
        public Cursor<BleBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // ObjectBox calls this to get a cursor bound to a transaction. BleBean_ hands out this
            // factory.
            return new BleBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    
    private static final BleBean_.BleBeanIdGetter ID_GETTER = BleBean_.__ID_GETTER;
    
    /**
     * Ids are read from BleBean_ so they stay in step with the Property definitions there.
     */
    private final static int __ID_name = BleBean_.name.id;
    private final static int __ID_mac = BleBean_.mac.id;
    private final static int __ID_rssi = BleBean_.rssi.id;
    
    
    @SuppressWarnings("unused")
    public BleBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BleBean_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(BleBean entity) {
        return ID_GETTER.getId(entity);
    }
    
    /**
     * @see #collect313311(long, long, int, int, String, int, String, int, String, int, String, int, long, int, long, int, long, int, int, int, int, int, int, int, float, int, double)
     */
    @Override
    public final long put(BleBean entity) {
        String name = entity.getName();
        // A property id of 0 makes collect313311 skip that slot, so a null name or mac is not
        // written.
        int __id1 = name != null ? __ID_name : 0;
        String mac = entity.getMac();
        int __id2 = mac != null ? __ID_mac : 0;
        long rssi = entity.getRssi();
        // name and mac take the first two string slots, and rssi, widened to long, takes the first
        // long slot. Every other slot is passed with id 0.
        long id = collect313311(cursor, entity.id, 3, __id1, name, __id2, mac, 0, null, 0, null, __ID_rssi, rssi, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned id is written back so a later put of the same object updates the row
        // instead of inserting a new one.
        entity.id = id;
        
        return id;
    }
}
