package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated Advanced Query helper class.
 * This helps write type-safe queries.
 */
/* ObjectBox internal use only. This is an internal class, not meant for public use. */
public final class BleBean_ implements EntityInfo<BleBean> {
    // Note: member variables must be 1) static 2) the order is important
    
    /** Internal-only, please ignore. */
    public static final String __DB_NAME = "BleBean";
    
    /** Internal-only, please ignore. */
    public static final int __ENTITY_ID = 5;
    
    /** Internal-only, please ignore. */
    public static final String __ENTITY_NAME = "BleBean";
    
    /** Internal-only, please ignore. */
    public static final Class<BleBean> __ENTITY_CLASS = BleBean.class;
    
    /** Internal-only, please ignore. */
    public static final CursorFactory<BleBean> __CURSOR_FACTORY = new BleBeanCursor.Factory();
    
    @Internal
    static final BleBeanIdGetter __ID_GETTER = new BleBeanIdGetter();
    
    /**
     * Must stay above the Property fields. Static fields initialize in textual order, and each
     * Property is built with __INSTANCE, which would still be null if it were declared later.
     */
    public final static BleBean_ __INSTANCE = new BleBean_();
    
    /**
     * Arguments are the ordinal, the property id, the Java type, the name, and true to mark the id
     * property. Property ids 1 to 4 must match the BleBean entry in MyObjectBox.getModel.
     */
    public final static Property<BleBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    
    /** see {@link BleBean#getName()} */
    public final static Property<BleBean> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    
    /** see {@link BleBean#getMac()} */
    public final static Property<BleBean> mac = new Property<>(__INSTANCE, 2, 3, String.class, "mac");
    
    /** see {@link BleBean#getRssi()} */
    public final static Property<BleBean> rssi = new Property<>(__INSTANCE, 3, 4, int.class, "rssi");
    
    /**
     * Order follows the ordinals 0 to 3 given to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<BleBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        name,
        mac,
        rssi
    };
    
    public final static Property<BleBean> __ID_PROPERTY = id;
    
    @SuppressWarnings("unchecked")
    @Override
    public Class<BleBean> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    
    @Override
    public int getEntityId() {
        // Returns 5, the same id BleBean has in MyObjectBox.getModel and in its lastEntityId call.
        return __ENTITY_ID;
    }
    
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    
    @Override
    public Property<BleBean> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public Property<BleBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public IdGetter<BleBean> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<BleBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    /** Internal-only, please ignore. */
    @Internal
    static final class BleBeanIdGetter implements IdGetter<BleBean> {
        @Override
        public long getId(BleBean object) {
            // Reads the public id field directly, without a getter.
            return object.id;
        }
    }
}
