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
public final class ChangeNameBean_ implements EntityInfo<ChangeNameBean> {
    // Note: member variables must be 1) static 2) the order is important
    
    /** Internal-only, please ignore. */
    public static final String __DB_NAME = "ChangeNameBean";
    
    /** Internal-only, please ignore. */
    public static final int __ENTITY_ID = 4;
    
    /** Internal-only, please ignore. */
    public static final String __ENTITY_NAME = "ChangeNameBean";
    
    /** Internal-only, please ignore. */
    public static final Class<ChangeNameBean> __ENTITY_CLASS = ChangeNameBean.class;
    
    /** Internal-only, please ignore. */
    public static final CursorFactory<ChangeNameBean> __CURSOR_FACTORY = new ChangeNameBeanCursor.Factory();
    
    @Internal
    static final ChangeNameBeanIdGetter __ID_GETTER = new ChangeNameBeanIdGetter();
    
    /**
     * Must stay above the Property fields. Static fields initialize in textual order, and each
     * Property is built with __INSTANCE, which would still be null if it were declared later.
     */
    public final static ChangeNameBean_ __INSTANCE = new ChangeNameBean_();
    
    /**
     * Arguments are the ordinal, the property id, the Java type, the name, and true to mark the id
     * property. Property ids 1 to 3 must match the ChangeNameBean entry in MyObjectBox.getModel.
     */
    public final static Property<ChangeNameBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    
    /** see {@link ChangeNameBean#getMac()} */
    public final static Property<ChangeNameBean> mac = new Property<>(__INSTANCE, 1, 2, String.class, "mac");
    
    /** see {@link ChangeNameBean#getName()} */
    public final static Property<ChangeNameBean> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    
    /**
     * Order follows the ordinals 0 to 2 given to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ChangeNameBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        mac,
        name
    };
    
    public final static Property<ChangeNameBean> __ID_PROPERTY = id;
    
    @SuppressWarnings("unchecked")
    @Override
    public Class<ChangeNameBean> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    
    @Override
    public int getEntityId() {
        // Returns 4, the same id ChangeNameBean has in MyObjectBox.getModel.
        return __ENTITY_ID;
    }
    
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    
    @Override
    public Property<ChangeNameBean> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public Property<ChangeNameBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public IdGetter<ChangeNameBean> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<ChangeNameBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    /** Internal-only, please ignore. */
    @Internal
    static final class ChangeNameBeanIdGetter implements IdGetter<ChangeNameBean> {
        @Override
        public long getId(ChangeNameBean object) {
            return object.id;
        }
    }
}
