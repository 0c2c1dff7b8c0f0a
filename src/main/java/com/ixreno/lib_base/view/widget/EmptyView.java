/*
 * Placeholder RelativeLayout that only inflates view_empty into itself, whether created from code
 * or from XML.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixreno.lib_base.R;

public class EmptyView extends RelativeLayout {

    private Context mContext;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout's contents as children, so the view
        // needs no further setup.
        LayoutInflater.from(mContext).inflate(R.layout.view_empty, this);
    }
}
