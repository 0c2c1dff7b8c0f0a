/*
 * Device screen made of a pager filled by AdapterDetail and a bottom tab bar that is kept in step
 * with it. Selecting a page marks its tab, and tapping a tab moves the pager. The bar gets a third
 * tab only for some BLE states, and the status bar text colour depends on which page is shown.
 */
package com.ixreno.sunwind.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixreno.lib_base.utils.ble.BleSmtk;
import com.ixreno.lib_base.utils.ble.BleTB;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.widget.CustomViewPager;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomInfo;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomLayout;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseAct;
import com.ixreno.sunwind.view.adapter.AdapterDetail;

import java.util.ArrayList;
import java.util.List;

public class DetailAct extends BaseAct {

    @BindView(R.id.id_detail_pager)
    CustomViewPager mPager;
    @BindView(R.id.id_detail_bottom)
    TabBottomLayout mBottomBar;
    private AdapterDetail adapter;

    /**
     * Starts the screen from any context without extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, DetailAct.class);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        initPager();
        initBottomBar();
    }

    private void initPager() {
        // Pages within five positions of the current one are kept alive instead of being rebuilt
        // on each swipe.
        mPager.setOffscreenPageLimit(5);
        adapter = new AdapterDetail(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the matching tab after a swipe. A tab tap also ends up here, because
                // setCurrentItem fires onPageSelected when the page changes.
                mBottomBar.selected(position);
                // Page 0 gets light status-bar text and every other page gets dark text.
                if (position == 0) {
                    mImmersionBar.statusBarDarkFont(false).init();
                } else {
                    mImmersionBar.statusBarDarkFont(true).init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initBottomBar() {
        List<TabBottomInfo> list = new ArrayList<>();
        list.add(new TabBottomInfo(R.mipmap.img_index_bottom_tab_1_f, R.mipmap.img_index_bottom_tab_1_t, getString(R.string.str_navigation_1), R.color.color_text_666, R.color.color_text_blue));
        list.add(new TabBottomInfo(R.mipmap.img_index_bottom_tab_2_f, R.mipmap.img_index_bottom_tab_2_t, getString(R.string.str_navigation_2), R.color.color_text_666, R.color.color_text_blue));
        // The third tab is added only when getBleState names neither BleSmtk nor BleTB, so the bar
        // holds either two or three tabs.
        if (!BleSmtk.NAME.equals(FastBleUtils.getBle().getBleState()) && !BleTB.NAME.equals(FastBleUtils.getBle().getBleState()))
            list.add(new TabBottomInfo(R.mipmap.img_index_bottom_tab_3_f, R.mipmap.img_index_bottom_tab_3_t, getString(R.string.str_navigation_3), R.color.color_text_666, R.color.color_text_blue));
        mBottomBar.inflateInfo(list);
        mBottomBar.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.color_text_333));
        mBottomBar.setOnChangeListener(new TabBottomLayout.OnChangeListener() {
            @Override
            public void onChange(int position) {
                // The tab position is used directly as the page index.
                mPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_detail;
    }
}
