/*
 * Describes BaoCuoBean's stored layout to ObjectBox: the entity name and id, one Property per
 * persisted field, the id getter, and the factory that creates BaoCuoBeanCursor. BaoCuoBeanCursor
 * reads its property ids from here, so changing an id changes where that field's value is stored.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BaoCuoBean_ implements EntityInfo<BaoCuoBean> {

    public final static String __DB_NAME = "BaoCuoBean";
    public final static int __ENTITY_ID = 1;
    public final static String __ENTITY_NAME = "BaoCuoBean";
    public final static Class<BaoCuoBean> __ENTITY_CLASS = BaoCuoBean.class;

    public final static CursorFactory<BaoCuoBean> __CURSOR_FACTORY = new BaoCuoBeanCursor.Factory();

    @Internal
    final static BaoCuoBeanIdGetter __ID_GETTER = new BaoCuoBeanIdGetter();

    /**
     * Declared before the Property fields because they pass __INSTANCE to their constructors and
     * static fields initialise in source order; moved below them, they would receive null.
     */
    public final static BaoCuoBean_ __INSTANCE = new BaoCuoBean_();

    /**
     * Arguments are ordinal, property id, type and name. Ordinals run 0 to 7 in declaration order
     * while property ids do not (bleName is 6, date is 5), and the true flag marks id as the id
     * property.
     */
    public final static Property<BaoCuoBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    
    public final static Property<BaoCuoBean> mac = new Property<>(__INSTANCE, 1, 2, String.class, "mac");
    
    public final static Property<BaoCuoBean> bleName = new Property<>(__INSTANCE, 2,  6, String.class, "bleName");

    public final static Property<BaoCuoBean> name = new Property<>(__INSTANCE, 3,  3, int.class, "name");
    public final static Property<BaoCuoBean> nameShort = new Property<>(__INSTANCE, 4,  4, int.class, "nameShort");

    public final static Property<BaoCuoBean> nameShortStr = new Property<>(__INSTANCE, 5,  8, String.class, "nameShortStr");

    public final static Property<BaoCuoBean> date = new Property<>(__INSTANCE, 6,  5, String.class, "date");

    public final static Property<BaoCuoBean> isErr = new Property<>(__INSTANCE, 7,  7, boolean.class, "isErr");



    /**
     * Listed in ordinal order, matching each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<BaoCuoBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        mac,
            bleName,
            name,
            nameShort,
            nameShortStr,
        date,
        isErr,
    };
    
    public final static Property<BaoCuoBean> __ID_PROPERTY = id;

    @Override
    public Class<BaoCuoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<BaoCuoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BaoCuoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BaoCuoBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BaoCuoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BaoCuoBeanIdGetter implements IdGetter<BaoCuoBean> {
        @Override
        public long getId(BaoCuoBean object) {
            return object.id;
        }
    }

}
