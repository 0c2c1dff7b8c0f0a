/*
 * Settings fragment that picks two child pages by the connected pack, shows them in a ViewPager
 * under a MagicIndicatorView, and handles the language button. init runs after ButterKnife has
 * bound mIndicator and mPager, because BaseFm binds before it calls init.
 */
package com.ixreno.sunwind.view.fragment;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreno.lib_base.language.ChangeLanguageDialog;
import com.ixreno.lib_base.language.Language;
import com.ixreno.lib_base.language.LanguageShow;
import com.ixreno.lib_base.language.LanguageUtil;
import com.ixreno.lib_base.utils.MKVUtils;
import com.ixreno.lib_base.utils.ble.BleAX;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.widget.MagicIndicatorView;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseFm;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page: two child pages under a tab indicator, and the language button.
 */
public class FmAdvancedSetting extends BaseFm {
    @BindView(R.id.id_advanced_setting_indicator)
    MagicIndicatorView mIndicator;
    @BindView(R.id.id_advanced_setting_pager)
    ViewPager mPager;

    /**
     * Returns a new instance on every call, so no fragment state carries over between detail
     * screens.
     */
    public static Fragment getInstance() {
        return new FmAdvancedSetting();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_advanced_setting;
    }

    @Override
    protected void init() {
        // AX batteries speak Modbus, so they get their own pages; the others use the JBD pages.
        final List<Fragment> fragments = new ArrayList<>();
        // The pack name from FastBleUtils.getBle() decides the pages once, each time the view is
        // created.
        if (BleAX.NAME.equals(FastBleUtils.getBle().getBleState())) {
            fragments.add(FmSettingAXLeft.getInstance());
            fragments.add(FmSettingAXRight.getInstance());
        } else {
            fragments.add(FmAdvancedSettingLeft.getInstance());
            fragments.add(FmAdvancedSettingRight.getInstance());
        }
        // The child fragment manager is used because the pages live inside this fragment, so they
        // are created and destroyed with it.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Called after setAdapter so the strip reads the current item from a pager that already
        // has pages; the two titles match the two fragments.
        mIndicator.setViewPager(mPager, new String[]{getString(R.string.str_setting_tab_1), getString(R.string.str_setting_tab_2)});
    }

    /**
     * The chosen code is saved under Language.TAG, which BaseAct and MyApp read, and the activity
     * is recreated to show it.
     */
    @OnClick(R.id.id_change_language)
    void onViewClicked() {
        // The dialog lists the languages in the order they are passed here, and the chosen one
        // comes back as its code through language().
        ChangeLanguageDialog.show(mContext, LanguageShow.get(LanguageShow.getAuto(), LanguageShow.getChina(), LanguageShow.getChinaTaiwan(),
                LanguageShow.getEnglish(), LanguageShow.getFrench(), LanguageShow.getGerman(), LanguageShow.getItalian(),
                LanguageShow.getSpanish(), LanguageShow.getBelgium(), LanguageShow.getSwedish(), LanguageShow.getJapanese(),
                LanguageShow.getMagyarország(), LanguageShow.getLuoMaNiYa(), LanguageShow.getE(), LanguageShow.getPuTaoYa(),
                LanguageShow.getHan(), LanguageShow.getTuErQi(), LanguageShow.getPolski(), LanguageShow.getNuoWei()),
                new ChangeLanguageDialog.OnLanguageListener() {
                    @Override
                    public void language(String language) {
                        // Saved before recreate, so the new activity reads the chosen code when it
                        // attaches its context.
                        MKVUtils.encode(Language.TAG, language);
                        // Below N, BaseAct.attachBaseContext leaves the context as it is, so the
                        // app resources are changed here, as MyApp does at start.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            LanguageUtil.changeAppLanguage(mContext.getApplicationContext(), language);
                        }
                        // Rebuilding the activity reloads every string in the newly chosen
                        // language.
                        mActivity.recreate();
                    }
                });
    }
}
