/*
 * Looks up the four views FmHistory needs in the given root view, casts each to its declared type
 * and stores it in the fragment's field; unbind clears those fields again. findRequiredViewAsType
 * fails when an id is absent or has a different type, so the layout must contain all four.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.sunwind.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public class FmHistory_ViewBinding implements Unbinder {
  private FmHistory target;

  @UiThread
  public FmHistory_ViewBinding(FmHistory target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_history_refresh, "field 'mRefresh'", PullRefreshView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_history_title, "field 'mTitle'", TitleView.class);
    target.mChar1 = Utils.findRequiredViewAsType(source, R.id.id_history_char_1, "field 'mChar1'", AAChartView.class);
    target.mChar2 = Utils.findRequiredViewAsType(source, R.id.id_history_char_2, "field 'mChar2'", AAChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmHistory target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mTitle = null;
    target.mChar1 = null;
    target.mChar2 = null;
  }
}
