/*
 * Generated ButterKnife binding that connects FmDetail to its inflated layout. The constructor
 * finds each required view by id, casts it to the declared type and stores it in the fragment's
 * package-visible fields. It also attaches a debouncing click listener to the back control that
 * calls onViewClicked. unbind reverses this by nulling every field and removing the listener, so
 * the views are only usable between construction and unbind.
 */
package com.ixreno.sunwind.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.widget.DetailRightItemView;

public class FmDetail_ViewBinding implements Unbinder {
  private FmDetail target;

  private View viewBack;

  @UiThread
  public FmDetail_ViewBinding(final FmDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_detail_refresh, "field 'mRefresh'", PullRefreshView.class);
    target.mImgDl = Utils.findRequiredViewAsType(source, R.id.id_detail_img_dl, "field 'mImgDl'", ImageView.class);
    target.mTeCapacity = Utils.findRequiredViewAsType(source, R.id.id_detail_capacity, "field 'mTeCapacity'", TextView.class);
    target.mItemVoltage = Utils.findRequiredViewAsType(source, R.id.id_detail_voltage, "field 'mItemVoltage'", DetailRightItemView.class);
    target.mItemCurrent = Utils.findRequiredViewAsType(source, R.id.id_detail_current, "field 'mItemCurrent'", DetailRightItemView.class);
    target.mItemPower = Utils.findRequiredViewAsType(source, R.id.id_detail_power, "field 'mItemPower'", DetailRightItemView.class);
    target.mTeChargeState = Utils.findRequiredViewAsType(source, R.id.id_detail_charge_state, "field 'mTeChargeState'", TextView.class);
    target.mTeChargeTime = Utils.findRequiredViewAsType(source, R.id.id_detail_charge_time, "field 'mTeChargeTime'", TextView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.id_detail_center_recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRecycleBH = Utils.findRequiredViewAsType(source, R.id.id_detail_baohu_recycle, "field 'mRecycleBH'", RecyclerView.class);
    target.mRecycleVoltage = Utils.findRequiredViewAsType(source, R.id.id_detail_voltage_recycle, "field 'mRecycleVoltage'", RecyclerView.class);
    target.mRecycleTemp = Utils.findRequiredViewAsType(source, R.id.id_detail_temp_recycle, "field 'mRecycleTemp'", RecyclerView.class);
    // The back view is kept in viewBack only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.id_detail_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps on back call onViewClicked once.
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
    FmDetail target = this.target;
    // A second call fails here. target is cleared before the fields are nulled, so the binding
    // cannot be reused after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mImgDl = null;
    target.mTeCapacity = null;
    target.mItemVoltage = null;
    target.mItemCurrent = null;
    target.mItemPower = null;
    target.mTeChargeState = null;
    target.mTeChargeTime = null;
    target.mRecycle = null;
    target.mRecycleBH = null;
    target.mRecycleVoltage = null;
    target.mRecycleTemp = null;

    // Removing the listener drops the anonymous class, and with it the captured fragment
    // reference, from the back view.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
