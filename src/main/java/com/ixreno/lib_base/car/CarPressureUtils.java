/*
 * Persists four sensor ids and per-slot readings through MKVUtils, matches incoming device names
 * against the ids and posts each match on the event bus with its slot's code. The static cars
 * array caches the split ids; saveCar, getCars and getCarNum refresh it and sendCarMsg loads it on
 * first use.
 */
package com.ixreno.lib_base.car;

import android.text.TextUtils;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.GsonUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.MKVUtils;

public class CarPressureUtils {
    /**
     * Unlike the other keys this one has no class-name prefix.
     */
    private static final String KEY_CAN_USER = "_can_user";
    private static final String KEY_CAR_NUM = CarPressureUtils.class.getName() + "_car_num";
    private static final String KEY_CAR = CarPressureUtils.class.getName() + "_car";
    private static final String KEY_CAR_DATA = CarPressureUtils.class.getName() + "_car_data";
    private static String[] cars;

    /**
     * Slot i of cars posts CODE[i], so the first id maps to 529 and the fourth to 532.
     */
    public static int[] CODE = new int[]{529, 530, 531, 532};
    public static int CODE_CLEAR = 533;

    public static boolean canUser() {
        LogUtils.e("canUser-->"+KEY_CAN_USER + " " + MKVUtils.decode(KEY_CAN_USER, false));
        return MKVUtils.decode(KEY_CAN_USER, false);
    }

    public static void setCanUser(boolean canUser) {
        LogUtils.e("setCanUser-->"+KEY_CAN_USER + "  " + canUser);
        MKVUtils.encode(KEY_CAN_USER, canUser);
    }

    public static void setCarNum(int carNum) {
        MKVUtils.encode(KEY_CAR_NUM, carNum);
    }

    /**
     * Also refreshes the cars cache as a side effect; the count defaults to 2 when never saved.
     */
    public static int getCarNum() {

        String s = MKVUtils.decode(KEY_CAR, "");
        if (!TextUtils.isEmpty(s)) {
            cars = s.split("==");
        }
        return MKVUtils.decode(KEY_CAR_NUM, 2);
    }


    public static void saveCar(int carNum, String id1, String id2, String id3, String id4) {
        setCarNum(carNum);
        setCanUser(true);
        // Ids are lowercased to match the lowercased name in sendCarMsg; String.split drops
        // trailing empties, so a blank last id leaves fewer than four entries.
        MKVUtils.encode(KEY_CAR, id1.toLowerCase() + "==" + id2.toLowerCase() + "==" + id3.toLowerCase() + "==" + id4.toLowerCase());
        getCars();
        clearData();
    }


    public static String[] getCars() {
        String s = MKVUtils.decode(KEY_CAR, "");
        // With nothing stored, the previous cache, possibly null, is returned.
        if (!TextUtils.isEmpty(s)) {
            cars = s.split("==");
        }
        return cars;
    }

    public static void sendCarMsg(String name, String data) {
        if (cars == null) {
            cars = getCars();
        }
        if (cars == null) {
            return;
        }
        for (int i = 0; i < cars.length; i++) {
            // Example: ids aa==bb==cc==dd and name TPMS_BB lowercase to contain bb, so CODE[1] =
            // 530 is posted; every matching id posts, and empty ids are skipped.
            if (!TextUtils.isEmpty(cars[i]) && name.toLowerCase().contains(cars[i])) {
                LogUtils.e("car-->" + name);
                EventBusUtils.post(new EventMessage(CODE[i], new CarPressureItemBean(name, data)));
            }
        }

    }


    public static void clearData() {

        // Removes slot keys 0 to 3 and tells listeners to reset via CODE_CLEAR.
        MKVUtils.remove(KEY_CAR_DATA + "0",KEY_CAR_DATA + "1",KEY_CAR_DATA + "2",KEY_CAR_DATA + "3");
        EventBusUtils.post(new EventMessage(CODE_CLEAR));


    }


    public static void saveData(int type, CarPressureItemBean car) {

        MKVUtils.encode(KEY_CAR_DATA + type,  GsonUtils.getJSONObjectStr(car));


    }

    /**
     * Replays saved slots 0 to 3 through the name matcher, rebuilding each item from its stored
     * name and raw data.
     */
    public static void sendCarMsg() {
        sendCarMsg(0);
        sendCarMsg(1);
        sendCarMsg(2);
        sendCarMsg(3);
    }


    private static void sendCarMsg(int type){

        String s = MKVUtils.decode(KEY_CAR_DATA + type, "");
        if (!TextUtils.isEmpty(s)) {
            CarPressureItemBean obj = GsonUtils.getObj(s, CarPressureItemBean.class);
            sendCarMsg(obj.getName(),obj.getData());
        }


    }


}
