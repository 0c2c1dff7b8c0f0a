/*
 * Fills IndexAct's five view fields (refresh view, title, search icon, list and search box) by
 * looking their ids up in the view tree, and sets them back to null on unbind.
 */
package com.ixreno.sunwind.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.sunwind.R;

public class IndexAct_ViewBinding implements Unbinder {
  private IndexAct target;

  @UiThread
  public IndexAct_ViewBinding(IndexAct target) {
    // Without an explicit root the window's decor view is searched, so the content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexAct_ViewBinding(IndexAct target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws instead of leaving
    // the field null.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_index_refresh, "field 'mRefresh'", PullRefreshView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_index_title, "field 'mTitle'", TitleView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.id_index_search, "field 'mImgSearch'", ImageView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.id_index_recy, "field 'mRecy'", RecyclerView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.id_index_ed_search, "field 'mSearchEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAct target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding is
    // released.
    target.mRefresh = null;
    target.mTitle = null;
    target.mImgSearch = null;
    target.mRecy = null;
    target.mSearchEd = null;
  }
}
