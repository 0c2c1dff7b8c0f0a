/*
 * Stores BatteryDetailBean objects in an ObjectBox store. The store creates these cursors through
 * the nested Factory, which BatteryDetailBean_ exposes as its cursor factory, and each cursor
 * reads ids through that metadata class's shared getter. put copies the properties into native
 * collect calls in ordinal order. Nine calls each carry four strings, and one final call carries
 * the last three strings, the three boolean flags and the entity id. The id returned by that final
 * call is written back into the entity. The static __ID_ fields cache the property ids that those
 * calls pass.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BatteryDetailBeanCursor extends Cursor<BatteryDetailBean> {

    /**
     * Shared getter from the metadata class; it reads the entity's public id field.
     */
    private static final BatteryDetailBean_.BatteryDetailBeanIdGetter ID_GETTER = BatteryDetailBean_.__ID_GETTER;

    /**
     * Property ids are copied once from the metadata class. These are the stable ids, not the
     * ordinals, so __ID_state holds 29 although state is at ordinal 14.
     */
    private final static int __ID_data = BatteryDetailBean_.data.id;
    private final static int __ID_instDate = BatteryDetailBean_.instDate.id;
    private final static int __ID_mac = BatteryDetailBean_.mac.id;
    private final static int __ID_name = BatteryDetailBean_.name.id;
    private final static int __ID_totalVoltage = BatteryDetailBean_.totalVoltage.id;
    private final static int __ID_current = BatteryDetailBean_.current.id;
    private final static int __ID_residualCapacity = BatteryDetailBean_.residualCapacity.id;
    private final static int __ID_standarCapacity = BatteryDetailBean_.standarCapacity.id;
    private final static int __ID_cycles = BatteryDetailBean_.cycles.id;
    private final static int __ID_dateOfProduction = BatteryDetailBean_.dateOfProduction.id;
    private final static int __ID_equilibrium = BatteryDetailBean_.equilibrium.id;
    private final static int __ID_equilibriumHigh = BatteryDetailBean_.equilibriumHigh.id;
    private final static int __ID_ProtectionOfState = BatteryDetailBean_.ProtectionOfState.id;
    private final static int __ID_state = BatteryDetailBean_.state.id;
    private final static int __ID_SoftwareVersion = BatteryDetailBean_.SoftwareVersion.id;
    private final static int __ID_residualCapacityPercentage = BatteryDetailBean_.residualCapacityPercentage.id;
    private final static int __ID_controlState = BatteryDetailBean_.controlState.id;
    private final static int __ID_isCharge = BatteryDetailBean_.isCharge.id;
    private final static int __ID_isDisCharge = BatteryDetailBean_.isDisCharge.id;
    private final static int __ID_weakCurrent = BatteryDetailBean_.weakCurrent.id;
    private final static int __ID_batteryNumber = BatteryDetailBean_.batteryNumber.id;
    private final static int __ID_numberNTC = BatteryDetailBean_.numberNTC.id;
    private final static int __ID_temperature = BatteryDetailBean_.temperature.id;
    private final static int __ID_temperatureMax = BatteryDetailBean_.temperatureMax.id;
    private final static int __ID_temperatureMin = BatteryDetailBean_.temperatureMin.id;
    private final static int __ID_temperatureMOS = BatteryDetailBean_.temperatureMOS.id;
    private final static int __ID_temperatureOnNTC = BatteryDetailBean_.temperatureOnNTC.id;
    private final static int __ID_maxVoltage = BatteryDetailBean_.maxVoltage.id;
    private final static int __ID_minVoltage = BatteryDetailBean_.minVoltage.id;
    private final static int __ID_hsoc = BatteryDetailBean_.hsoc.id;
    private final static int __ID_serialNumber = BatteryDetailBean_.serialNumber.id;
    private final static int __ID_SOH = BatteryDetailBean_.SOH.id;
    private final static int __ID_workState = BatteryDetailBean_.workState.id;
    private final static int __ID_bootVersion = BatteryDetailBean_.bootVersion.id;
    private final static int __ID_updateName = BatteryDetailBean_.updateName.id;
    private final static int __ID_fullCapacity = BatteryDetailBean_.fullCapacity.id;
    private final static int __ID_dischargeTime = BatteryDetailBean_.dischargeTime.id;
    private final static int __ID_chargeTime = BatteryDetailBean_.chargeTime.id;
    private final static int __ID_chargeIntervalNow = BatteryDetailBean_.chargeIntervalNow.id;
    private final static int __ID_chargeIntervalMore = BatteryDetailBean_.chargeIntervalMore.id;
    private final static int __ID_hardwareVersion = BatteryDetailBean_.hardwareVersion.id;
    private final static int __ID_errTimes = BatteryDetailBean_.errTimes.id;

    /**
     * Called by Factory when the store opens a cursor inside a transaction; the entity's metadata
     * instance is attached here.
     */
    public BatteryDetailBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BatteryDetailBean_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to the shared id getter, so an entity that has never been put reports the default
     * 0 held in its id field.
     */
    @Override
    public final long getId(BatteryDetailBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the entity's properties in batches of four (the last batch also carries the boolean flags)
     * and stores the assigned id back into the entity.
     *
     * @param entity Entity to put.
     * @return Assigned ID of the entity (same as the entity's ID property value).
     */
    @Override
    public final long put(BatteryDetailBean entity) {
        // Each property id becomes 0 when its value is null, and an id of 0 makes the native call
        // skip that slot, so a null string leaves the property out of the record.
        String data = entity.getData();
        int __id1 = data != null ? __ID_data : 0;
        String instDate = entity.getInstDate();
        int __id2 = instDate != null ? __ID_instDate : 0;
        String mac = entity.getMac();
        int __id3 = mac != null ? __ID_mac : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        // The first call passes flag 1 to start the record, and the calls after it pass 0 and only
        // append properties. The key argument stays 0 in every call but the last.
        collect400000(cursor, 0, 1, __id1, data, __id2, instDate, __id3, mac, __id4, name);

        String totalVoltage = entity.getTotalVoltage();
        int __id5 = totalVoltage != null ? __ID_totalVoltage : 0;
        String current = entity.getCurrent();
        int __id6 = current != null ? __ID_current : 0;
        String residualCapacity = entity.getResidualCapacity();
        int __id7 = residualCapacity != null ? __ID_residualCapacity : 0;
        String standarCapacity = entity.getStandarCapacity();
        int __id8 = standarCapacity != null ? __ID_standarCapacity : 0;
        collect400000(cursor, 0, 0, __id5, totalVoltage, __id6, current, __id7, residualCapacity, __id8, standarCapacity);

        String cycles = entity.getCycles();
        int __id9 = cycles != null ? __ID_cycles : 0;
        String dateOfProduction = entity.getDateOfProduction();
        int __id10 = dateOfProduction != null ? __ID_dateOfProduction : 0;
        String equilibrium = entity.getEquilibrium();
        int __id11 = equilibrium != null ? __ID_equilibrium : 0;
        String equilibriumHigh = entity.getEquilibriumHigh();
        int __id12 = equilibriumHigh != null ? __ID_equilibriumHigh : 0;
        collect400000(cursor, 0, 0, __id9, cycles, __id10, dateOfProduction, __id11, equilibrium, __id12, equilibriumHigh);

        String protectionOfState = entity.getProtectionOfState();
        int __id13 = protectionOfState != null ? __ID_ProtectionOfState : 0;
        String state = entity.getState();
        int __id14 = state != null ? __ID_state : 0;
        String softwareVersion = entity.getSoftwareVersion();
        int __id15 = softwareVersion != null ? __ID_SoftwareVersion : 0;
        String residualCapacityPercentage = entity.getResidualCapacityPercentage();
        int __id16 = residualCapacityPercentage != null ? __ID_residualCapacityPercentage : 0;
        collect400000(cursor, 0, 0, __id13, protectionOfState, __id14, state, __id15, softwareVersion, __id16, residualCapacityPercentage);

        // Ordinals 18 to 20 are the boolean flags, so this batch jumps from controlState (17) to
        // batteryNumber (21); the flags go in with the last call instead.
        String controlState = entity.getControlState();
        int __id17 = controlState != null ? __ID_controlState : 0;
        String batteryNumber = entity.getBatteryNumber();
        int __id20 = batteryNumber != null ? __ID_batteryNumber : 0;
        String numberNTC = entity.getNumberNTC();
        int __id21 = numberNTC != null ? __ID_numberNTC : 0;
        String temperature = entity.getTemperature();
        int __id22 = temperature != null ? __ID_temperature : 0;
        collect400000(cursor, 0, 0, __id17, controlState, __id20, batteryNumber, __id21, numberNTC, __id22, temperature);

        // Local names follow property ids, not ordinals: temperatureMOS has id 33 and
        // temperatureOnNTC has id 23, yet they sit at ordinals 26 and 27.
        String temperatureMax = entity.getTemperatureMax();
        int __id26 = temperatureMax != null ? __ID_temperatureMax : 0;
        String temperatureMin = entity.getTemperatureMin();
        int __id27 = temperatureMin != null ? __ID_temperatureMin : 0;
        String temperatureMOS = entity.getTemperatureMOS();
        int __id33 = temperatureMOS != null ? __ID_temperatureMOS : 0;
        String temperatureOnNTC = entity.getTemperatureOnNTC();
        int __id23 = temperatureOnNTC != null ? __ID_temperatureOnNTC : 0;
        collect400000(cursor, 0, 0, __id26, temperatureMax, __id27, temperatureMin, __id33, temperatureMOS, __id23, temperatureOnNTC);

        String maxVoltage = entity.getMaxVoltage();
        int __id24 = maxVoltage != null ? __ID_maxVoltage : 0;
        String minVoltage = entity.getMinVoltage();
        int __id25 = minVoltage != null ? __ID_minVoltage : 0;
        String hsoc = entity.getHsoc();
        int __id28 = hsoc != null ? __ID_hsoc : 0;
        String serialNumber = entity.getSerialNumber();
        int __id30 = serialNumber != null ? __ID_serialNumber : 0;
        collect400000(cursor, 0, 0, __id24, maxVoltage, __id25, minVoltage, __id28, hsoc, __id30, serialNumber);

        String soh = entity.getSOH();
        int __id31 = soh != null ? __ID_SOH : 0;
        String workState = entity.getWorkState();
        int __id32 = workState != null ? __ID_workState : 0;
        String bootVersion = entity.getBootVersion();
        int __id40 = bootVersion != null ? __ID_bootVersion : 0;
        String updateName = entity.getUpdateName();
        int __id43 = updateName != null ? __ID_updateName : 0;
        collect400000(cursor, 0, 0, __id31, soh, __id32, workState, __id40, bootVersion, __id43, updateName);

        String fullCapacity = entity.getFullCapacity();
        int __id34 = fullCapacity != null ? __ID_fullCapacity : 0;
        String dischargeTime = entity.getDischargeTime();
        int __id35 = dischargeTime != null ? __ID_dischargeTime : 0;
        String chargeTime = entity.getChargeTime();
        int __id36 = chargeTime != null ? __ID_chargeTime : 0;
        String chargeIntervalNow = entity.getChargeIntervalNow();
        int __id37 = chargeIntervalNow != null ? __ID_chargeIntervalNow : 0;
        collect400000(cursor, 0, 0, __id34, fullCapacity, __id35, dischargeTime, __id36, chargeTime, __id37, chargeIntervalNow);

        String chargeIntervalMore = entity.getChargeIntervalMore();
        int __id38 = chargeIntervalMore != null ? __ID_chargeIntervalMore : 0;
        String hardwareVersion = entity.getHardwareVersion();
        int __id39 = hardwareVersion != null ? __ID_hardwareVersion : 0;
        String errTimes = entity.getErrTimes();
        int __id42 = errTimes != null ? __ID_errTimes : 0;
        // The closing call passes flag 2 and the entity's current id, which the store keeps or,
        // when it is 0, replaces with a newly assigned one. Its fourth object slot is empty (id 0,
        // null), each boolean goes in as the long 1 or 0, and the trailing int, float and double
        // slots all carry id 0 and are therefore unused.
        long __assignedId = collect313311(cursor, entity.id, 2,
                __id38, chargeIntervalMore, __id39, hardwareVersion, __id42, errTimes, 0, null,
                __ID_isCharge, entity.isCharge() ? 1L : 0L, __ID_isDisCharge, entity.isDisCharge() ? 1L : 0L,
                __ID_weakCurrent, entity.isWeakCurrent() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The assigned id is written back so that a later put of the same object updates the
        // stored record instead of inserting another.
        return entity.id = __assignedId;
    }

    /**
     * Builds a cursor for this entity on request from the store; BatteryDetailBean_ hands out its
     * instance through getCursorFactory.
     */
    @Internal
    static final class Factory implements CursorFactory<BatteryDetailBean> {
        @Override
        public Cursor<BatteryDetailBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BatteryDetailBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
