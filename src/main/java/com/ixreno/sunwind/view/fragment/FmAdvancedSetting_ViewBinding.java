/*
 * Butter Knife binding for FmAdvancedSetting. The constructor assigns the indicator and pager
 * views and routes clicks on the language view to target.onViewClicked. unbind clears both fields,
 * removes that click listener and nulls the target, so a second unbind throws.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.MagicIndicatorView;
import com.ixreno.sunwind.R;

public class FmAdvancedSetting_ViewBinding implements Unbinder {
  private FmAdvancedSetting target;

  /**
   * Kept so that unbind can remove the click listener attached in the constructor.
   */
  private View changeLanguageView;

  @UiThread
  public FmAdvancedSetting_ViewBinding(final FmAdvancedSetting target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_advanced_setting_indicator, "field 'mIndicator'", MagicIndicatorView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.id_advanced_setting_pager, "field 'mPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.id_change_language, "method 'onViewClicked'");
    changeLanguageView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a burst of rapid
    // taps calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FmAdvancedSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mPager = null;

    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
  }
}
