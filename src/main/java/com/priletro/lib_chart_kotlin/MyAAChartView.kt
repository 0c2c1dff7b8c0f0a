/*
 * Subclasses AAChartView so it never takes touch events from its child views, which receive every
 * gesture.
 */
package com.priletro.lib_chart_kotlin

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so layout inflation can
 * create this view.
 */
class MyAAChartView @JvmOverloads constructor(
    context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0
) : AAChartView(context,attrs,defStyleAttr) {
    // Never intercept touches, so they always reach the child views.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
