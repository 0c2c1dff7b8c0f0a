/*
 * Turns a status string into eleven flagged entries: the string is padded to 12 characters and
 * reversed so its rightmost character comes first. Then each of the first 11 characters becomes a
 * BaoCuoBean carrying the matching full and short string resources, the device name and MAC, and a
 * time stamp.
 */
package com.ixreno.lib_base.bean;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.DateUtils;
import com.ixreno.lib_base.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProtectListBean implements Serializable {
    private List<BaoCuoBean> list;

    /**
     * Entry i pairs with shortName[i] and with character i counted from the right of the padded
     * input, so both arrays must keep the same length, 11.
     */
    public static final int[] name = new int[]{
            R.string.str_baohu_0,
            R.string.str_baohu_1,
            R.string.str_baohu_2,
            R.string.str_baohu_3,
            R.string.str_baohu_4,
            R.string.str_baohu_5,
            R.string.str_baohu_6,
            R.string.str_baohu_7,
            R.string.str_baohu_8,
            R.string.str_baohu_9,
            R.string.str_baohu_10,
    };

    public static final int[] shortName = new int[]{
            R.string.str_baohu_0_short,
            R.string.str_baohu_1_short,
            R.string.str_baohu_2_short,
            R.string.str_baohu_3_short,
            R.string.str_baohu_4_short,
            R.string.str_baohu_5_short,
            R.string.str_baohu_6_short,
            R.string.str_baohu_7_short,
            R.string.str_baohu_8_short,
            R.string.str_baohu_9_short,
            R.string.str_baohu_10_short,
    };

    public static ProtectListBean get(String bleName,String mac,String str){

        // Padding to 12 keeps the indexing below in range for short inputs; the loop reads only 11
        // of the 12 characters.
        str= Utils.addLeft0(str,12);

        StringBuffer buffer=new StringBuffer(str);
        // Reversing puts the rightmost character first: an input ending in "101" gives a reversed
        // string beginning "101", so entries 0 and 2 are flagged and entry 1 is not.
        String strings[]=buffer.reverse().toString().split("");
        List<BaoCuoBean>list=new ArrayList<>();
        for (int i=0;i<name.length;i++){

            // Only the exact character "1" sets the flag; any other character gives false.
            if (strings[i].equals("1")){
                // DateUtils.getAllTime() is called once per entry, so the entries can carry
                // different times.
                list.add(new BaoCuoBean(mac,bleName,name[i],shortName[i],true, DateUtils.getAllTime()));
            }else {
                list.add(new BaoCuoBean(mac,bleName,name[i],shortName[i],false,DateUtils.getAllTime()));
            }

        }
        ProtectListBean bean=new ProtectListBean();
        bean.setList(list);
        return bean;
    }

    public List<BaoCuoBean> getList() {
        return list;
    }

    public void setList(List<BaoCuoBean> list) {
        this.list = list;
    }
}
