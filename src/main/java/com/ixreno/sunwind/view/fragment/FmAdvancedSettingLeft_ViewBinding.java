/*
 * Butter Knife binding for FmAdvancedSettingLeft. The constructor finds the required RecyclerView
 * by id and assigns it to mRecy. unbind clears mRecy and the stored target, so a second call to
 * unbind throws IllegalStateException.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.sunwind.R;

public class FmAdvancedSettingLeft_ViewBinding implements Unbinder {
  private FmAdvancedSettingLeft target;

  @UiThread
  public FmAdvancedSettingLeft_ViewBinding(FmAdvancedSettingLeft target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.id_advanced_setting_recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmAdvancedSettingLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
  }
}
