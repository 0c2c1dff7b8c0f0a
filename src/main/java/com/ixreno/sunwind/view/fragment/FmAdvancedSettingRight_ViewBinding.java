/*
 * Butter Knife binding for FmAdvancedSettingRight. The constructor finds the required WebView by
 * id and assigns it to mWeb. unbind clears mWeb and the stored target, so calling unbind twice
 * throws IllegalStateException.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.sunwind.R;

public class FmAdvancedSettingRight_ViewBinding implements Unbinder {
  private FmAdvancedSettingRight target;

  @UiThread
  public FmAdvancedSettingRight_ViewBinding(FmAdvancedSettingRight target, View source) {
    this.target = target;

    target.mWeb = Utils.findRequiredViewAsType(source, R.id.id_web, "field 'mWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmAdvancedSettingRight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
  }
}
