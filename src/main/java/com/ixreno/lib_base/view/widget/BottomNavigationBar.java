/*
 * A bottom tab bar that inflates its layout, places each supplied BottomNavigationView in an
 * equal-width cell of a horizontal group, and tracks which tab is checked. A tap only reports the
 * index to OnChangeIndexListener. The highlight moves only when setCheckIndex is called, so the
 * listener is expected to call it back. Colours from setColor are copied into the tabs inside
 * addNavigation, so setColor has to come first. The style, by contrast, is pushed to every tab on
 * each setCheckIndex.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.R;

public class BottomNavigationBar extends RelativeLayout {

    private Context mContext;
    private View mReBgGroup, mViewBg;
    private LinearLayout mLinGroup;
    private int checkIndex = -1;
    private int lastIndex = 0;
    private int colorOn, colorOff;
    private BottomNavigationView[] views;
    private Style changeStyle = Style.zoom;
    private OnChangeIndexListener listener;

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_bottom_navigation_bar, this);
        mLinGroup = findViewById(R.id.view_navigation_group);
        mReBgGroup = findViewById(R.id.view_navigation_bg_group);
        mViewBg = findViewById(R.id.view_navigation_bg);
    }

    /**
     * 设置点击与未点击的颜色
     *
     * @param colorOn  点击颜色
     * @param colorOff 未点击颜色
     */
    public void setColor(int colorOn, int colorOff) {
        this.colorOff = colorOff;
        this.colorOn = colorOn;
    }

    /** 增加tab */
    public void addNavigation(BottomNavigationView... views) {
        this.views = views;
        for (int i = 0; i < views.length; i++) {
            BottomNavigationView view = views[i];
            view.setColor(colorOn, colorOff);
            RelativeLayout rlParent = new RelativeLayout(mContext);
            // Width 0 with weight 1 gives every cell an equal share of the row.
            rlParent.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            rlParent.addView(view);
            int index = i;
            rlParent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already checked sends nothing; the index is only
                    // passed on, not applied here.
                    if (listener != null && checkIndex != index) {
                        listener.change(index);
                    }
                }
            });
            mLinGroup.addView(rlParent);
        }
        // Because lastIndex then becomes -1, no tab plays the off animation during this first
        // styling.
        checkIndex = -1;
        setCheckIndex(0);
    }

    /**
     * 设置点击位置
     *
     * @param index 设置点击位置
     */
    public void setCheckIndex(int index) {
        // addNavigation clears the index first, so its call styles the tabs even when index 0
        // was already set before it.
        if (checkIndex == index)
            return;
        // Example with three tabs and tab 0 checked: setCheckIndex(2) makes lastIndex 0, so tab 2
        // is checked, tab 0 is unchecked with its off animation, and tab 1 is unchecked without
        // one.
        lastIndex = checkIndex;
        checkIndex = index;
        // Before addNavigation the index is still stored, and addNavigation later replaces it with
        // 0.
        if (views == null)
            return;
        BottomNavigationView view;
        for (int i = 0; i < views.length; i++) {
            view = views[i];
            view.setStyle(changeStyle);
            if (checkIndex == i) {
                view.setCheck(true, false);
            } else if (lastIndex == i) {
                view.setCheck(false, true);
            } else {
                view.setCheck(false, false);
            }
        }
    }

    /** 设置动画效果 */
    public void setStyle(Style style) {
        changeStyle = style;
    }

    /**
     * 设置背景
     *
     * @param resId 资源id
     */
    @Override
    public void setBackgroundResource(int resId) {
        // Overridden to paint the inner background view rather than the bar itself;
        // setBackgroundColor does the same.
        mViewBg.setBackgroundResource(resId);
    }

    public void setReBackgroundResource(int resId) {
        mReBgGroup.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundColor(int color) {
        mViewBg.setBackgroundColor(color);
    }

    /**
     * 设置监听
     *
     * @param listener OnChangeIndexListener
     */
    public void setListener(OnChangeIndexListener listener) {
        this.listener = listener;
    }

    public enum Style {
        zoom,
        normal
    }

    public interface OnChangeIndexListener {
        void change(int index);
    }
}
