/*
 * Thin subclass of XRefreshView that adds two shorthands, one that turns off load-more and one
 * that ends a refresh in progress; both constructors pass straight to the parent.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

/**
 * Pull-down refresh layout used around the app's lists.
 */
public class PullRefreshView extends XRefreshView {

    public PullRefreshView(Context context) {
        super(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pull-down refresh only: no load-more footer.
     */
    public void setPullNoneFooterView() {
        setPullLoadEnable(false);
    }

    /**
     * Ends the running refresh.
     */
    public void stop() {
        stopRefresh();
    }
}
