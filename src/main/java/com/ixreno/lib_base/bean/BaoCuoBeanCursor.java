/*
 * Writes BaoCuoBean objects into the ObjectBox store, and is created through Factory for
 * BaoCuoBean_.__CURSOR_FACTORY. put sends the four String properties in one native collect call,
 * then the two ints and the boolean in a second call. It then stores the returned id on the
 * entity.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BaoCuoBeanCursor extends Cursor<BaoCuoBean> {
    private static final BaoCuoBean_.BaoCuoBeanIdGetter ID_GETTER = BaoCuoBean_.__ID_GETTER;

    /**
     * Cached at class load from BaoCuoBean_; the native calls identify each value by these
     * property ids, not by field order.
     */
    private static final int __ID_mac = BaoCuoBean_.mac.id;
    private static final int __ID_bleName = BaoCuoBean_.bleName.id;
    private static final int __ID_name = BaoCuoBean_.name.id;
    private static final int __ID_nameShort = BaoCuoBean_.nameShort.id;
    private static final int __ID_nameShortStr = BaoCuoBean_.nameShortStr.id;
    private static final int __ID_date = BaoCuoBean_.date.id;
    private static final int __ID_isErr = BaoCuoBean_.isErr.id;

    public BaoCuoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BaoCuoBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BaoCuoBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BaoCuoBean entity) {
        String mac = entity.getMac();
        // A null String is sent with property id 0, so that slot is not written.
        int __id2 = mac != null ? __ID_mac : 0;
        String bleName = entity.getBleName();
        int __id3 = bleName != null ? __ID_bleName : 0;
        String nameShortStr = entity.getNameShortStr();
        int __id6 = nameShortStr != null ? __ID_nameShortStr : 0;
        String date = entity.getDate();
        int __id7 = date != null ? __ID_date : 0;

        // PUT_FLAG_FIRST opens the put and PUT_FLAG_COMPLETE in the next call finishes it, so the
        // two calls must stay in this order. An entity.id of 0 in the second call makes the store
        // assign a new id, and isErr is stored as 1 or 0.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, mac, __id3, bleName, __id6, nameShortStr, __id7, date  );
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
         __ID_name, entity.getName(), __ID_nameShort, entity.getNameShort(),  __ID_isErr, entity.isErr() ? 1 : 0, 0, 0);

        entity.id = __assignedId ;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<BaoCuoBean> {
        @Override
        public Cursor<BaoCuoBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BaoCuoBeanCursor(tx, cursor, boxStore);
        }
    }

}
