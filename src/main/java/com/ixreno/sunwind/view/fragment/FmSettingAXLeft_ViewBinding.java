/*
 * Finds the RecyclerView by id in the given root, stores it in the fragment's mRecycler field, and
 * clears that field on unbind; unbind throws if it is called a second time.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.sunwind.R;

public class FmSettingAXLeft_ViewBinding implements Unbinder {
  private FmSettingAXLeft target;

  @UiThread
  public FmSettingAXLeft_ViewBinding(FmSettingAXLeft target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.id_setting_ax_left_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmSettingAXLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
