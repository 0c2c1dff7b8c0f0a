/*
 * Describes the BatteryDetailBean entity to the ObjectBox store: its names, its entity id 2, one
 * Property per field, and the hooks for creating cursors and reading ids. Every Property is built
 * against the shared __INSTANCE and collected in __ALL_PROPERTIES in ordinal order.
 * BatteryDetailBeanCursor reads the property ids it passes to its put calls from these fields. The
 * interface methods simply return these static values.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BatteryDetailBean_ implements EntityInfo<BatteryDetailBean> {
    // @formatter:off
    public static final String __DB_NAME = "BatteryDetailBean";

    /**
     * getEntityId returns the same literal 2, so the two values must change together.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "BatteryDetailBean";

    public static final Class<BatteryDetailBean> __ENTITY_CLASS = BatteryDetailBean.class;

    /**
     * Factory the store uses to create BatteryDetailBeanCursor instances; returned by
     * getCursorFactory.
     */
    public static final CursorFactory<BatteryDetailBean> __CURSOR_FACTORY = new BatteryDetailBeanCursor.Factory();
    /**
     * Shared by getIdGetter and by the cursor's getId.
     */
    @Internal
    static final BatteryDetailBeanIdGetter __ID_GETTER = new BatteryDetailBeanIdGetter();

    /**
     * This field must stay above the Property fields. Static fields initialize in textual order,
     * so moving it below them would hand each Property a null entity.
     */
    public static final BatteryDetailBean_ __INSTANCE = new BatteryDetailBean_();

    /**
     * The constructor arguments are the entity info, the ordinal, the stable property id, the Java
     * type and the name. Ordinals run from 0 to 42 without gaps, but the ids do not follow them:
     * state is ordinal 14 with id 29, and updateName is ordinal 35 with id 43.
     */
    public static final Property<BatteryDetailBean> data = new Property<>(__INSTANCE, 0, 1, String.class, "data");
    public static final Property<BatteryDetailBean> instDate = new Property<>(__INSTANCE, 1, 2, String.class, "instDate");
    public static final Property<BatteryDetailBean> mac = new Property<>(__INSTANCE, 2, 3, String.class, "mac");
    public static final Property<BatteryDetailBean> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
    /**
     * The true flag marks this as the id property, and the last argument is its stored name. It is
     * the only long property, and __ID_PROPERTY points to it.
     */
    public static final Property<BatteryDetailBean> id = new Property<>(__INSTANCE, 4, 5, long.class, "id", true,
            "id");
    public static final Property<BatteryDetailBean> totalVoltage = new Property<>(__INSTANCE, 5, 6, String.class, "totalVoltage");
    public static final Property<BatteryDetailBean> current = new Property<>(__INSTANCE, 6, 7, String.class, "current");
    public static final Property<BatteryDetailBean> residualCapacity = new Property<>(__INSTANCE, 7, 8, String.class, "residualCapacity");
    public static final Property<BatteryDetailBean> standarCapacity = new Property<>(__INSTANCE, 8, 9, String.class, "standarCapacity");
    public static final Property<BatteryDetailBean> cycles = new Property<>(__INSTANCE, 9, 10, String.class, "cycles");
    public static final Property<BatteryDetailBean> dateOfProduction = new Property<>(__INSTANCE, 10, 11, String.class, "dateOfProduction");
    public static final Property<BatteryDetailBean> equilibrium = new Property<>(__INSTANCE, 11, 12, String.class, "equilibrium");
    public static final Property<BatteryDetailBean> equilibriumHigh = new Property<>(__INSTANCE, 12, 13, String.class, "equilibriumHigh");
    public static final Property<BatteryDetailBean> ProtectionOfState = new Property<>(__INSTANCE, 13, 14, String.class, "ProtectionOfState");
    public static final Property<BatteryDetailBean> state = new Property<>(__INSTANCE, 14, 29, String.class, "state");
    public static final Property<BatteryDetailBean> SoftwareVersion = new Property<>(__INSTANCE, 15, 15, String.class, "SoftwareVersion");
    public static final Property<BatteryDetailBean> residualCapacityPercentage = new Property<>(__INSTANCE, 16, 16, String.class, "residualCapacityPercentage");
    public static final Property<BatteryDetailBean> controlState = new Property<>(__INSTANCE, 17, 17, String.class, "controlState");
    /**
     * These are the three boolean properties; the cursor writes each one as the long 1 or 0 in its
     * final collect call.
     */
    public static final Property<BatteryDetailBean> isCharge = new Property<>(__INSTANCE, 18, 18, boolean.class, "isCharge");
    public static final Property<BatteryDetailBean> isDisCharge = new Property<>(__INSTANCE, 19, 19, boolean.class, "isDisCharge");
    public static final Property<BatteryDetailBean> weakCurrent = new Property<>(__INSTANCE, 20, 41, boolean.class, "weakCurrent");
    public static final Property<BatteryDetailBean> batteryNumber = new Property<>(__INSTANCE, 21, 20, String.class, "batteryNumber");
    public static final Property<BatteryDetailBean> numberNTC = new Property<>(__INSTANCE, 22, 21, String.class, "numberNTC");
    public static final Property<BatteryDetailBean> temperature = new Property<>(__INSTANCE, 23, 22, String.class, "temperature");
    public static final Property<BatteryDetailBean> temperatureMax = new Property<>(__INSTANCE, 24, 26, String.class, "temperatureMax");
    public static final Property<BatteryDetailBean> temperatureMin = new Property<>(__INSTANCE, 25, 27, String.class, "temperatureMin");
    public static final Property<BatteryDetailBean> temperatureMOS = new Property<>(__INSTANCE, 26, 33, String.class, "temperatureMOS");
    public static final Property<BatteryDetailBean> temperatureOnNTC = new Property<>(__INSTANCE, 27, 23, String.class, "temperatureOnNTC");
    public static final Property<BatteryDetailBean> maxVoltage = new Property<>(__INSTANCE, 28, 24, String.class, "maxVoltage");
    public static final Property<BatteryDetailBean> minVoltage = new Property<>(__INSTANCE, 29, 25, String.class, "minVoltage");
    public static final Property<BatteryDetailBean> hsoc = new Property<>(__INSTANCE, 30, 28, String.class, "hsoc");
    public static final Property<BatteryDetailBean> serialNumber = new Property<>(__INSTANCE, 31, 30, String.class, "serialNumber");
    public static final Property<BatteryDetailBean> SOH = new Property<>(__INSTANCE, 32, 31, String.class, "SOH");
    public static final Property<BatteryDetailBean> workState = new Property<>(__INSTANCE, 33, 32, String.class, "workState");
    public static final Property<BatteryDetailBean> bootVersion = new Property<>(__INSTANCE, 34, 40, String.class, "bootVersion");
    public static final Property<BatteryDetailBean> updateName = new Property<>(__INSTANCE, 35, 43, String.class, "updateName");
    public static final Property<BatteryDetailBean> fullCapacity = new Property<>(__INSTANCE, 36, 34, String.class, "fullCapacity");
    public static final Property<BatteryDetailBean> dischargeTime = new Property<>(__INSTANCE, 37, 35, String.class, "dischargeTime");
    public static final Property<BatteryDetailBean> chargeTime = new Property<>(__INSTANCE, 38, 36, String.class, "chargeTime");
    public static final Property<BatteryDetailBean> chargeIntervalNow = new Property<>(__INSTANCE, 39, 37, String.class, "chargeIntervalNow");
    public static final Property<BatteryDetailBean> chargeIntervalMore = new Property<>(__INSTANCE, 40, 38, String.class, "chargeIntervalMore");
    public static final Property<BatteryDetailBean> hardwareVersion = new Property<>(__INSTANCE, 41, 39, String.class, "hardwareVersion");
    public static final Property<BatteryDetailBean> errTimes = new Property<>(__INSTANCE, 42, 42, String.class, "errTimes");

    /**
     * Entries must stay in ordinal order, so index i holds the property whose ordinal is i; for
     * example, index 4 is id and index 42 is errTimes.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BatteryDetailBean>[] __ALL_PROPERTIES = new Property[]{
            data,
            instDate,
            mac,
            name,
            id,
            totalVoltage,
            current,
            residualCapacity,
            standarCapacity,
            cycles,
            dateOfProduction,
            equilibrium,
            equilibriumHigh,
            ProtectionOfState,
            state,
            SoftwareVersion,
            residualCapacityPercentage,
            controlState,
            isCharge,
            isDisCharge,
            weakCurrent,
            batteryNumber,
            numberNTC,
            temperature,
            temperatureMax,
            temperatureMin,
            temperatureMOS,
            temperatureOnNTC,
            maxVoltage,
            minVoltage,
            hsoc,
            serialNumber,
            SOH,
            workState,
            bootVersion,
            updateName,
            fullCapacity,
            dischargeTime,
            chargeTime,
            chargeIntervalNow,
            chargeIntervalMore,
            hardwareVersion,
            errTimes
    };

    /**
     * Returned by getIdProperty.
     */
    public static final Property<BatteryDetailBean> __ID_PROPERTY = id;

    @Override
    public Class<BatteryDetailBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<BatteryDetailBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BatteryDetailBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BatteryDetailBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<BatteryDetailBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns the literal rather than __ENTITY_NAME; both hold the same text as __DB_NAME, so all
     * three must change together.
     */
    @Override
    public String getEntityName() {
        return "BatteryDetailBean";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    /**
     * Reads the public id field, which stays 0 until the cursor's put writes back the assigned id.
     */
    @Internal
    static final class BatteryDetailBeanIdGetter implements IdGetter<BatteryDetailBean> {
        @Override
        public long getId(BatteryDetailBean object) {
            return object.id;
        }
    }
}
