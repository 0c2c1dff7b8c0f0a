/*
 * FragmentPagerAdapter for the detail screen whose page count is fixed when it is created, from
 * the pack name reported by FastBleUtils.getBle().
 */
package com.ixreno.sunwind.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixreno.lib_base.utils.ble.BleSmtk;
import com.ixreno.lib_base.utils.ble.BleTB;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.sunwind.view.fragment.FmAdvancedSetting;
import com.ixreno.sunwind.view.fragment.FmDetail;
import com.ixreno.sunwind.view.fragment.FmHistory;

/**
 * Pages of the detail screen: details, history and, except for "Smtk" and "TB", the settings.
 */
public class AdapterDetail extends FragmentPagerAdapter {

    /**
     * 3 pages or 2; after switching to a different pack, a new adapter is needed for the count to
     * change.
     */
    private int count;

    public AdapterDetail(FragmentManager fm) {
        super(fm);
        // The same test as DetailAct's tabs, so pages and tabs match.
        if (!BleSmtk.NAME.equals(FastBleUtils.getBle().getBleState()) && !BleTB.NAME.equals(FastBleUtils.getBle().getBleState()))
            count = 3;
        else
            count = 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // With count 2, only positions 0 and 1 are requested, so the settings page is never built.
        switch (position) {
            case 0:
                return FmDetail.getInstance();
            case 1:
                return FmHistory.getInstance();
            // Any position past 1 falls here, which is the third page.
            default:
                return FmAdvancedSetting.getInstance();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
