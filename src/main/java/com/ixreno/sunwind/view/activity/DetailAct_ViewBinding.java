/*
 * Fills DetailAct's pager and bottom bar fields by looking their ids up in the view tree, and sets
 * them back to null on unbind.
 */
package com.ixreno.sunwind.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.CustomViewPager;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomLayout;
import com.ixreno.sunwind.R;

public class DetailAct_ViewBinding implements Unbinder {
  private DetailAct target;

  @UiThread
  public DetailAct_ViewBinding(DetailAct target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAct_ViewBinding(DetailAct target, View source) {
    this.target = target;

    // This is a required lookup: a missing id or a view of another type throws instead of leaving
    // the field null.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.id_detail_pager, "field 'mPager'", CustomViewPager.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.id_detail_bottom, "field 'mBottomBar'", TabBottomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAct target = this.target;
    // A second unbind throws, because target is dropped after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mBottomBar = null;
  }
}
