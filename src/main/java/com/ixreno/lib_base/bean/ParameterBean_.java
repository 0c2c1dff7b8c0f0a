/*
 * Describes the ParameterBean entity to ObjectBox: its entity id 3, its three properties and which
 * of them is the id, plus the id getter and the cursor factory the store uses. ParameterBeanCursor
 * reads its property ids from the constants here, so the two must change together.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ParameterBean_ implements EntityInfo<ParameterBean> {
    public static final Property<ParameterBean>[] __ALL_PROPERTIES;
    public static final String __DB_NAME = "ParameterBean";
    public static final Class<ParameterBean> __ENTITY_CLASS = ParameterBean.class;
    public static final String __ENTITY_NAME = "ParameterBean";
    public static final int __ENTITY_ID = 3;
    public static final CursorFactory<ParameterBean> __CURSOR_FACTORY = new ParameterBeanCursor.Factory();
    @Internal
    static final ParameterBeanIdGetter __ID_GETTER = new ParameterBeanIdGetter();
    /**
     * Must stay above the Property fields, because Java runs static initialisers in textual order
     * and each Property is given __INSTANCE; placed lower, they would receive null.
     */
    public static final ParameterBean_ __INSTANCE = new ParameterBean_();
    /**
     * The numbers are position 0 and property id 1; the true flag marks this long field as the id
     * property.
     */
    public static final Property<ParameterBean> id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<ParameterBean> name = new Property(__INSTANCE, 1, 2, String.class, "name");
    /**
     * Property id 3 is the one ParameterBeanCursor.put uses for the float value, as it uses id 2
     * for name.
     */
    public static final Property<ParameterBean> value = new Property(__INSTANCE, 2, 3, Float.TYPE, "value");
    public static final Property<ParameterBean> __ID_PROPERTY;

    static {
        // Kept in position order 0, 1, 2 so that each Property sits at the position given in its
        // constructor.
        Property<ParameterBean>[] __allProperties = new Property[]{id, name, value};
        __ALL_PROPERTIES = __allProperties;
        __ID_PROPERTY = id;
    }

    public Property<ParameterBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ParameterBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<ParameterBean> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<ParameterBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public String getDbName() {
        return "ParameterBean";
    }

    public Class<ParameterBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return "ParameterBean";
    }

    public int getEntityId() {
        return 3;
    }

    @Internal
    static final class ParameterBeanIdGetter implements IdGetter<ParameterBean> {
        ParameterBeanIdGetter() {
        }

        /**
         * Reads the public id field directly, which holds whatever ParameterBeanCursor.put last
         * wrote there.
         */
        public long getId(ParameterBean object) {
            return object.id;
        }
    }
}
