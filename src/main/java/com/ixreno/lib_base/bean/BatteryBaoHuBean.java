/*
 * Decodes a protection-count response into eleven BaoHuBean entries. getBLEBH strips the frame's
 * first four and last three bytes and reads the rest as consecutive 16-bit counts. Count k is
 * paired with entry k of the parallel nameShorts and protectItems arrays.
 */
package com.ixreno.lib_base.bean;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.ByteUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BatteryBaoHuBean implements Serializable {
    private List<BaoHuBean> list;

    /**
     * Must keep the same length and order as protectItems; index k of both names the k-th count in
     * the response.
     */
    private static int[] nameShorts = new int[]{R.string.str_baohu_10_short, R.string.str_baohu_8_short, R.string.str_baohu_9_short, R.string.str_baohu_0_short, R.string.str_baohu_1_short, R.string.str_baohu_4_short,
            R.string.str_baohu_5_short, R.string.str_baohu_6_short, R.string.str_baohu_7_short, R.string.str_baohu_2_short, R.string.str_baohu_3_short,

    };
    private static int[] protectItems = new int[]{R.string.str_baohu_10, R.string.str_baohu_8, R.string.str_baohu_9, R.string.str_baohu_0, R.string.str_baohu_1, R.string.str_baohu_4,
            R.string.str_baohu_5, R.string.str_baohu_6, R.string.str_baohu_7, R.string.str_baohu_2, R.string.str_baohu_3,
    };



    public BatteryBaoHuBean() {
    }


    //返回的结果
    public static BatteryBaoHuBean getBLEBH(String response) {

        BatteryBaoHuBean batteryBaoHuBean = new BatteryBaoHuBean();


        byte[] bytes = ByteUtils.stringToBytes(response);


        // Needs at least 29 bytes so that 22 remain for the 11 counts; shorter input throws out of
        // this method.
        byte[] values = Arrays.copyOfRange(bytes,4,bytes.length-3);
        List<BaoHuBean> list = new ArrayList<>();


        int index;

        for (int i = 0; i < (protectItems.length * 2); i+=2) {
            // Read big-endian and unsigned: bytes 0x01 then 0x2C give 256 + 44 = 300.
            int value = ((values[i] & 0xff) << 8) + (values[i + 1] & 0xff);
            index = i / 2;
            BaoHuBean baoHuBean = new BaoHuBean(nameShorts[index],protectItems[index],String.valueOf(value));
            list.add(baoHuBean);
        }


        batteryBaoHuBean.setList(list);
        return batteryBaoHuBean;
    }

    public List<BaoHuBean> getList() {
        return list;
    }

    public void setList(List<BaoHuBean> list) {
        this.list = list;
    }


    /**
     * Returns the static array itself, so a caller writing into it changes the labels for every
     * later getBLEBH.
     */
    public static int[] getNameShorts() {
        return nameShorts;
    }


    @Override
    public String toString() {
        return "BLEBaoHuBean{" +
                "list=" + list +
                '}';
    }


}
