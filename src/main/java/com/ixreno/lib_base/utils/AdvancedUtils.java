/*
 * Builds the ordered list of battery parameters shown for reading and writing. Each entry has a
 * localized label, a unit, a fixed seven-byte read frame in hex, and a constructor integer. Most
 * entries also call setCanChange, whose first character equals the register byte inside that
 * entry's read frame. The hex frames have the same layout BleChangeUtils.getParameter produces:
 * DD, A5, register, length 00, a two-byte checksum, then 77. A new list is created on every call,
 * in the order the entries are added.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.AdvancedBean;

import java.util.ArrayList;
import java.util.List;

public class AdvancedUtils {


    public static List<AdvancedBean> getWriteList(Context mContext) {
        List<AdvancedBean> beans = new ArrayList<>();
        // Worked check of the frame layout: '$' is 0x24, and DDA52400FFDC77 carries register 24
        // with checksum 0x10000 − 0x24 = 0xFFDC. Each later entry pairs its character with its
        // register the same way: '%' with 25, '=' with 3D, ' ' with 20.
        beans.add(new AdvancedBean(mContext.getString(R.string.str_baohu_0), "V", "DDA52400FFDC77", 3).setCanChange('$', 1000));
        beans.add(new AdvancedBean(mContext.getString(R.string.cell_OV_release), "V", "DDA52500FFDB77", 3).setCanChange('%', 1000));
        // This entry and the release-delay entry for cell under-voltage share one read frame
        // (register 0x3D) and the character '='. They differ only in the constructor integer (4 vs
        // 5) and in the second setCanChange number (2 vs 5). The last two numbers (2, 5) match,
        // and each pair's second number is one of those two.
        beans.add(new AdvancedBean(mContext.getString(R.string.cell_OV_release_delay), "S", "DDA53D00FFC377", 4).setCanChange('=', 2, 2, 5));
        beans.add(new AdvancedBean(mContext.getString(R.string.cell_under_voltage), "V", "DDA52600FFDA77", 3).setCanChange('&', 1000));
        beans.add(new AdvancedBean(mContext.getString(R.string.cell_UV_release), "V", "DDA52700FFD977", 3).setCanChange('\'', 1000));
        beans.add(new AdvancedBean(mContext.getString(R.string.cell_UV_release_delay), "S", "DDA53D00FFC377", 5).setCanChange('=', 5, 2, 5));
        beans.add(new AdvancedBean(mContext.getString(R.string.pack_over_voltage), "V", "DDA52000FFE077", 2).setCanChange(' ', 100));
        beans.add(new AdvancedBean(mContext.getString(R.string.pack_OV_release), "V", "DDA52100FFDF77", 2).setCanChange('!', 100));
        // The same pairing pattern repeats for each later delay pair: 0x3C with 8/11, 0x3A with
        // 14/17, 0x3B with 20/23, 0x3E with 25/26 and 0x3F with 28/29.
        beans.add(new AdvancedBean(mContext.getString(R.string.pack_OV_release_delay), "S", "DDA53C00FFC477", 4).setCanChange('<', 8, 8, 11));
        beans.add(new AdvancedBean(mContext.getString(R.string.pack_under_voltage), "V", "DDA52200FFDE77", 2).setCanChange('"', 100));
        beans.add(new AdvancedBean(mContext.getString(R.string.pack_UV_release), "V", "DDA52300FFDD77", 2).setCanChange('#', 100));
        beans.add(new AdvancedBean(mContext.getString(R.string.pack_UV_release_delay), "S", "DDA53C00FFC477", 5).setCanChange('<', 11, 8, 11));


        // Temperature entries call the three-argument setCanChange with 10 and 2731, unlike the
        // voltage entries, which pass a single scale.
        beans.add(new AdvancedBean(mContext.getString(R.string.chg_over_temp), "℃", "DDA51800FFE877", 6).setCanChange('\u0018', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.chg_OT_release), "℃", "DDA51900FFE777", 6).setCanChange('\u0019', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.chg_OT_release_delay), "S", "DDA53A00FFC677", 4).setCanChange(':', 14, 14, 17));
        beans.add(new AdvancedBean(mContext.getString(R.string.chg_low_temp), "℃", "DDA51A00FFE677", 6).setCanChange('\u001A', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.chg_LT_release), "℃", "DDA51B00FFE577", 6).setCanChange('\u001B', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.chg_LT_release_delay), "S", "DDA53A00FFC677", 5).setCanChange(':', 17, 14, 17));

        beans.add(new AdvancedBean(mContext.getString(R.string.dis_over_temp), "℃", "DDA51C00FFE477", 6).setCanChange('\u001C', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.dis_OT_release), "℃", "DDA51D00FFE377", 6).setCanChange('\u001D', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.dis_OT_release_delay), "S", "DDA53B00FFC577", 4).setCanChange(';', 20, 20, 23));
        beans.add(new AdvancedBean(mContext.getString(R.string.dis_low_temp), "℃", "DDA51E00FFE277", 6).setCanChange('\u001E', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.dis_LT_release), "℃", "DDA51F00FFE177", 6).setCanChange('\u001F', 10, 2731));
        beans.add(new AdvancedBean(mContext.getString(R.string.dis_LT_release_delay), "S", "DDA53B00FFC577", 5).setCanChange(';', 23, 20, 23));

        beans.add(new AdvancedBean(mContext.getString(R.string.over_charge_current), "A", "DDA52800FFD877", 7).setCanChange('(', 100));
        beans.add(new AdvancedBean(mContext.getString(R.string.over_charge_current_release), "S", "DDA53E00FFC277", 8).setCanChange('>', 25, 25, 26));
        beans.add(new AdvancedBean(mContext.getString(R.string.over_charge_current_delay), "S", "DDA53E00FFC277", 5).setCanChange('>', 26, 25, 26));
        beans.add(new AdvancedBean(mContext.getString(R.string.over_dis_current), "A", "DDA52900FFD777", 7).setCanChange(')', 100));
        beans.add(new AdvancedBean(mContext.getString(R.string.over_dis_current_release), "S", "DDA53F00FFC177", 8).setCanChange('?', 28, 28, 29));
        beans.add(new AdvancedBean(mContext.getString(R.string.over_dis_current_delay), "S", "DDA53F00FFC177", 5).setCanChange('?', 29, 28, 29));

        beans.add(new AdvancedBean(mContext.getString(R.string.sense_resistor), "mR", "DDA52C00FFD477", 1).setCanChange(',', 10));
        // Four entries read register 0x38 ('8') through one frame and are told apart by
        // constructor integers 10–13 and setCanChange numbers 1–4.
        beans.add(new AdvancedBean(mContext.getString(R.string.hardware_over_current), "A", "DDA53800FFC877", 10).setCanChange('8', 1));
        beans.add(new AdvancedBean(mContext.getString(R.string.hardware_over_current_delay), "mS", "DDA53800FFC877", 11).setCanChange('8', 2));
        beans.add(new AdvancedBean(mContext.getString(R.string.hardware_DsgOver_current), "A", "DDA53800FFC877", 12).setCanChange('8', 3));
        beans.add(new AdvancedBean(mContext.getString(R.string.hardware_DsgOver_current_delay), "uS", "DDA53800FFC877", 13).setCanChange('8', 4));


        beans.add(new AdvancedBean(mContext.getString(R.string.hard_cell_over_voltage), "V", "DDA53600FFCA77", 3).setCanChange('6', 1000));
        beans.add(new AdvancedBean(mContext.getString(R.string.hard_cell_under_voltage), "V", "DDA53700FFC977", 3).setCanChange('7', 1000));
        // These three entries share register 0x39 and differ only in constructor integers 14–16.
        // They never call setCanChange, so they keep whatever AdvancedBean's constructor sets.
        beans.add(new AdvancedBean(mContext.getString(R.string.hard_cell_over_voltage_delay), "S", "DDA53900FFC777", 14));
        beans.add(new AdvancedBean(mContext.getString(R.string.hard_cell_under_voltage_delay), "S", "DDA53900FFC777", 15));
        beans.add(new AdvancedBean(mContext.getString(R.string.SC_release_time), "S", "DDA53900FFC777", 16));


//均衡
        beans.add(new AdvancedBean(mContext.getString(R.string.balance_start_voltage), "V", "DDA52A00FFD677", 3).setCanChange('*', 1000));
        beans.add(new AdvancedBean(mContext.getString(R.string.balance_window), "V", "DDA52B00FFD577", 3).setCanChange('+', 1000));
        beans.add(new AdvancedBean(mContext.getString(R.string.fet_ctrl_time), "S", "DDA53000FFD077", 0));
        beans.add(new AdvancedBean(mContext.getString(R.string.nominal_power), "AH", "DDA51000FFF077", 2).setCanChange('\u0010', 100));
        beans.add(new AdvancedBean(mContext.getString(R.string.cycle_power), "AH", "DDA51100FFEF77", 2).setCanChange('\u0011', 100));

        // Calling setCanChange as its own statement gives the same bean as the chained form above,
        // and it does not depend on the method's return value.
        AdvancedBean item = new AdvancedBean(mContext.getString(R.string.full_charge_vol), "V", "DDA51200FFEE77", 3);
        item.setCanChange('\u0012', 1000);
        beans.add(item);

        item = new AdvancedBean(mContext.getString(R.string.charge_end_vol), "V", "DDA51300FFED77", 3);
        item.setCanChange('\u0013', 1000);
        beans.add(item);

        item = new AdvancedBean(mContext.getString(R.string.voltage_cap80), "V", "DDA53200FFCE77", 3);
        item.setCanChange('2', 1000);
        beans.add(item);

        item = new AdvancedBean(mContext.getString(R.string.voltage_cap60), "V", "DDA53300FFCD77", 3);
        item.setCanChange('3', 1000);
        beans.add(item);

        item = new AdvancedBean(mContext.getString(R.string.voltage_cap40), "V", "DDA53400FFCC77", 3);
        item.setCanChange('4', 1000);
        beans.add(item);

        item = new AdvancedBean(mContext.getString(R.string.voltage_cap20), "V", "DDA53500FFCB77", 3);
        item.setCanChange('5', 1000);
        beans.add(item);

        item = new AdvancedBean(mContext.getString(R.string.discharging_rate), "%", "DDA51400FFEC77", 1);
        item.setCanChange('\u0014', 10);
        beans.add(item);


        // With an empty unit and a scale of 1, the pack-count value is taken as a whole number.
        item = new AdvancedBean(mContext.getString(R.string.pack_num), "", "DDA52F00FFD177", 0);
        item.setCanChange('/', 1);
        beans.add(item);

        // Cycle count and serial number are added without setCanChange, like the register 0x39
        // entries.
        beans.add(new AdvancedBean(mContext.getString(R.string.cycle_count), "", "DDA51700FFE977", 0));

        beans.add(new AdvancedBean(mContext.getString(R.string.serial_number), "", "DDA51600FFEA77", 3));
        return beans;
    }

}
