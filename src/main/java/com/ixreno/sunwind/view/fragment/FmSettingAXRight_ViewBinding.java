/*
 * Binds the three EditText fields of FmSettingAXRight and routes clicks on its four buttons to
 * onViewClicked, which switches on the clicked view's id. Each button is kept in its own field so
 * unbind can remove that button's listener. unbind also nulls the text fields and throws if it is
 * called twice. DebouncingOnClickListener ignores clicks that follow one another too closely,
 * which limits duplicate commands from fast taps.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreno.sunwind.R;

public class FmSettingAXRight_ViewBinding implements Unbinder {
  private FmSettingAXRight target;

  /**
   * Holds the set-up button so that unbind can clear its listener.
   */
  private View view2131230917;

  /**
   * Holds the reset button so that unbind can clear its listener.
   */
  private View view2131230914;

  /**
   * Holds the factory-reset button so that unbind can clear its listener.
   */
  private View view2131230915;

  /**
   * Holds the send button so that unbind can clear its listener.
   */
  private View view2131230916;

  @UiThread
  public FmSettingAXRight_ViewBinding(final FmSettingAXRight target, View source) {
    this.target = target;

    // Reused for each button lookup, before its value is copied into the matching field.
    View view;
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.id_setting_ax_right_ed_password, "field 'mEdPassword'", EditText.class);
    target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.id_setting_ax_right_ed_address, "field 'mEdAddress'", EditText.class);
    target.mEdValue = Utils.findRequiredViewAsType(source, R.id.id_setting_ax_right_ed_value, "field 'mEdValue'", EditText.class);
    // findRequiredView throws when the id is missing from the layout, so all four buttons must
    // exist.
    view = Utils.findRequiredView(source, R.id.id_setting_ax_right_but_1, "method 'onViewClicked'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting_ax_right_but_2, "method 'onViewClicked'");
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting_ax_right_but_send, "method 'onViewClicked'");
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting_ax_right_but_set_up, "method 'onViewClicked'");
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FmSettingAXRight target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdPassword = null;
    target.mEdAddress = null;
    target.mEdValue = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // fragment through their click handlers.
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
  }
}
