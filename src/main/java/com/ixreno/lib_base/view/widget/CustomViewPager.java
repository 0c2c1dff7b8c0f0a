/*
 * ViewPager whose swipe paging is off until setCanMove(true); while off, both touch hooks return
 * false, so touches go to children and parents and pages change only through code.
 * setCurrentItem(int) always jumps without animation, while the two-argument form keeps the
 * caller's choice.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean isCanMove = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不能滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isCanMove){
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting lets child views keep receiving every touch even while paging is
        // disabled.
        return false;
    }

    /**
     *设置不能滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isCanMove){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * 设置其是否可以滑动
     */
    public void setCanMove(boolean isCanMove) {
        this.isCanMove = isCanMove;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * 切换页面时不使用滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    // 地图控件自行处理横向滑动
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        try {
            // Matched by exact class name, so subclasses of the map view fall through to the
            // default check; returning true tells the pager that this child can scroll, so a
            // horizontal drag over it is not taken as a page swipe.
            if(v.getClass().getName().equals("com.baidu.mapapi.map.MapView")){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
