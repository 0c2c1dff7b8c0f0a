/*
 * Prepares the ObjectBox store configuration for five entities. getModel encodes a schema of
 * entity and property ids, each paired with a uid, and builder hands those bytes to a
 * BoxStoreBuilder and registers the matching EntityInfo singletons. The ids here, the ids in each
 * entity's underscore class and the ids its cursor passes on put must all agree. For example,
 * BleBean's entity id 5 and property ids 1 to 4 appear both here and in BleBean_. The builder is
 * returned unbuilt, so callers can still configure it.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each entity declared in getModel gets its EntityInfo registered here; adding an entity
        // to one list but not the other puts the model and the registered classes out of step.
        builder.entity(BaoCuoBean_.__INSTANCE);
        builder.entity(BatteryDetailBean_.__INSTANCE);
        builder.entity(BleBean_.__INSTANCE);
        builder.entity(ChangeNameBean_.__INSTANCE);
        builder.entity(ParameterBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Must name the highest entity id in the model together with its uid; BleBean holds id 5
        // with the same uid further down.
        modelBuilder.lastEntityId(5, 9003112323486259276L);
        // No entity declares an index or a relation, so both counters are left at id 0.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // BaoCuoBean
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BaoCuoBean");
        // lastPropertyId equals the highest property id used, 8, with the same uid as
        // nameShortStr; property ids need not follow listing order, as the sequence 1, 2, 6, 3, 4,
        // 8, 5, 7 shows.
        entityBuilder.id(1, 4179525248032767914L).lastPropertyId(8, 2584078591867712814L);
        entityBuilder.flags(1);
        // The type codes match the Java types shown in BleBean_: 6 for the long id, 9 for String,
        // 5 for int. Flag 1 (ID) marks each id property; the natives refuse NOT_NULL (4) on it.
        entityBuilder.property("id", 6).id(1, 409738093074498691L).flags(1);
        entityBuilder.property("mac", 9).id(2, 1104517491675770924L);
        entityBuilder.property("bleName", 9).id(6, 6385128397601636384L);
        // flags(4) appears on each property whose type is neither String nor the id's type, while
        // String properties carry no flags.
        entityBuilder.property("name", 5).id(3, 4333236872012321036L).flags(4);
        entityBuilder.property("nameShort", 5).id(4, 3248696672720517622L).flags(4);
        entityBuilder.property("nameShortStr", 9).id(8, 2584078591867712814L);
        entityBuilder.property("date", 9).id(5, 4147436489528267443L);
        entityBuilder.property("isErr", 1).id(7, 6197392553331595197L).flags(4);
        entityBuilder.entityDone();

        // BatteryDetailBean
        ModelBuilder.EntityBuilder entityBuilder2 = modelBuilder.entity("BatteryDetailBean");
        // All 43 property ids from 1 to 43 are used exactly once, and lastPropertyId 43 carries
        // the uid of updateName.
        entityBuilder2.id(2, 5907346825274690240L).lastPropertyId(43, 8213179303874634552L);
        entityBuilder2.flags(1);
        entityBuilder2.property("data", 9).id(1, 381830942751257753L);
        entityBuilder2.property("instDate", 9).id(2, 3442447184682411318L);
        entityBuilder2.property("mac", 9).id(3, 9205993404868558719L);
        entityBuilder2.property("name", 9).id(4, 8805754851461436256L);
        // The id property need not be declared first; here it holds property id 5 while still
        // carrying the id flag.
        entityBuilder2.property("id", 6).id(5, 439911103969340697L).flags(1);
        entityBuilder2.property("totalVoltage", 9).id(6, 2178189517296420843L);
        entityBuilder2.property("current", 9).id(7, 3303844715284180950L);
        entityBuilder2.property("residualCapacity", 9).id(8, 3577894665426111281L);
        entityBuilder2.property("standarCapacity", 9).id(9, 6624424667966011151L);
        entityBuilder2.property("cycles", 9).id(10, 5217248813871527990L);
        entityBuilder2.property("dateOfProduction", 9).id(11, 3081594235417464468L);
        entityBuilder2.property("equilibrium", 9).id(12, 6639174638004490032L);
        entityBuilder2.property("equilibriumHigh", 9).id(13, 7753304860095853590L);
        entityBuilder2.property("ProtectionOfState", 9).id(14, 183766664204120069L);
        entityBuilder2.property("state", 9).id(29, 8936661684880975659L);
        entityBuilder2.property("SoftwareVersion", 9).id(15, 8306003095706624230L);
        entityBuilder2.property("residualCapacityPercentage", 9).id(16, 8861713208590017519L);
        entityBuilder2.property("controlState", 9).id(17, 9183273279134820741L);
        entityBuilder2.property("isCharge", 1).id(18, 6691248772891745380L).flags(4);
        entityBuilder2.property("isDisCharge", 1).id(19, 2925133085287399680L).flags(4);
        entityBuilder2.property("weakCurrent", 1).id(41, 2437618925578179288L).flags(4);
        entityBuilder2.property("batteryNumber", 9).id(20, 3837654717295244183L);
        entityBuilder2.property("numberNTC", 9).id(21, 4808369938420978739L);
        entityBuilder2.property("temperature", 9).id(22, 8943977775342661733L);
        entityBuilder2.property("temperatureMax", 9).id(26, 5945400278866704525L);
        entityBuilder2.property("temperatureMin", 9).id(27, 3635796989102993548L);
        entityBuilder2.property("temperatureMOS", 9).id(33, 4037599685845812001L);
        entityBuilder2.property("temperatureOnNTC", 9).id(23, 2993121679395588129L);
        entityBuilder2.property("maxVoltage", 9).id(24, 8463995767070938058L);
        entityBuilder2.property("minVoltage", 9).id(25, 1344455923183580496L);
        entityBuilder2.property("hsoc", 9).id(28, 3316814920251641449L);
        entityBuilder2.property("serialNumber", 9).id(30, 2530829678517476118L);
        entityBuilder2.property("SOH", 9).id(31, 3585053828352143942L);
        entityBuilder2.property("workState", 9).id(32, 1966816173656285443L);
        entityBuilder2.property("bootVersion", 9).id(40, 4487961209906817982L);
        entityBuilder2.property("updateName", 9).id(43, 8213179303874634552L);
        entityBuilder2.property("fullCapacity", 9).id(34, 1361188913148366603L);
        entityBuilder2.property("dischargeTime", 9).id(35, 2492911500581139727L);
        entityBuilder2.property("chargeTime", 9).id(36, 109701762590880259L);
        entityBuilder2.property("chargeIntervalNow", 9).id(37, 2723278307736660542L);
        entityBuilder2.property("chargeIntervalMore", 9).id(38, 1077235681857247600L);
        entityBuilder2.property("hardwareVersion", 9).id(39, 4488706968460401649L);
        entityBuilder2.property("errTimes", 9).id(42, 8276549835801511788L);
        entityBuilder2.entityDone();

        // BleBean
        ModelBuilder.EntityBuilder entityBuilder3 = modelBuilder.entity("BleBean");
        // lastPropertyId 4 carries the uid of rssi, the highest of this entity's four properties.
        entityBuilder3.id(5, 9003112323486259276L).lastPropertyId(4, 8008685045200602556L);
        entityBuilder3.flags(1);
        // These property ids match BleBean_ (name 2, mac 3, rssi 4), and BleBeanCursor.put passes
        // those same ids to collect313311.
        entityBuilder3.property("id", 6).id(1, 1453562359307876208L).flags(1);
        entityBuilder3.property("name", 9).id(2, 3146741849011360271L);
        entityBuilder3.property("mac", 9).id(3, 1501615740850603L);
        entityBuilder3.property("rssi", 5).id(4, 8008685045200602556L).flags(4);
        entityBuilder3.entityDone();

        // ChangeNameBean
        ModelBuilder.EntityBuilder entityBuilder4 = modelBuilder.entity("ChangeNameBean");
        // Entity id 4, together with the property ids 2 for mac and 3 for name, are the values
        // ChangeNameBean_ declares.
        entityBuilder4.id(4, 6388586046643972737L).lastPropertyId(3, 3448971307392322973L);
        entityBuilder4.flags(1);
        entityBuilder4.property("id", 6).id(1, 1225401188285128400L).flags(1);
        entityBuilder4.property("mac", 9).id(2, 8113036944963562380L);
        entityBuilder4.property("name", 9).id(3, 3448971307392322973L);
        entityBuilder4.entityDone();

        // ParameterBean
        ModelBuilder.EntityBuilder entityBuilder5 = modelBuilder.entity("ParameterBean");
        // Entities are listed by name rather than by id; ParameterBean has entity id 3 although it
        // is defined last.
        entityBuilder5.id(3, 7795515066750783569L).lastPropertyId(3, 1510626403086011214L);
        entityBuilder5.flags(1);
        entityBuilder5.property("id", 6).id(1, 741375836398472806L).flags(1);
        entityBuilder5.property("name", 9).id(2, 829277949262739521L);
        entityBuilder5.property("value", 7).id(3, 1510626403086011214L).flags(4);
        entityBuilder5.entityDone();

        // build turns the accumulated definitions into the byte array that builder passes to the
        // BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
