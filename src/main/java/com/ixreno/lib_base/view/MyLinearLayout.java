/*
 * Base LinearLayout whose constructor inflates the subclass's layout into itself and then calls
 * init and initAtt, in that order.
 */
package com.ixreno.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 我的自定义 LinearLayout 基类
 */

public abstract class MyLinearLayout extends LinearLayout {

    public Context mContext;

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // These abstract hooks run from the superclass constructor, before subclass field
        // initializers; attrs is null when the view is built from code.
        LayoutInflater.from(mContext).inflate(getLayout(), this);
        init();
        initAtt(attrs);
    }

    protected abstract int getLayout();

    protected abstract void init();

    protected abstract void initAtt(AttributeSet attrs);

}
