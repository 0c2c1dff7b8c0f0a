/*
 * Builds RecyclerView layout managers with fixed orientations and no reversed layout, and adds a
 * vertical-list divider decoration.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.R;

/**
 * Description: RecyclerView 的工具类
 */

public class RecyUtils {

    public static LinearLayoutManager getLinOnVer(Context context){
        return new LinearLayoutManager(context, OrientationHelper.VERTICAL,false);
    }

    public static LinearLayoutManager getLinOnHor(Context context){
        return new LinearLayoutManager(context, OrientationHelper.HORIZONTAL,false);
    }

    /**
     * num is the span count, that is, the number of columns in the vertical grid.
     */
    public static GridLayoutManager getGridOnVer(Context context,int num){
        return new GridLayoutManager(context,num,OrientationHelper.VERTICAL,false);
    }

    /**
     * Each call adds another decoration, so calling it twice on the same list draws two dividers.
     * The 2 passed here is the divider size, against 10 in the other overload.
     */
    public static void setRecyDivider(RecyclerView recy, int color) {
        recy.addItemDecoration(new RecycleViewDivider(recy.getContext(),
                LinearLayoutManager.VERTICAL, 2, color));//画线
    }
    /**
     * Uses the red color resource and a size of 10 instead of a caller-chosen color.
     */
    public static void setRecyDivider(Context context, RecyclerView recy) {
        recy.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.VERTICAL, 10, ActivityCompat.getColor(context,R.color.color_red)));//画线
    }
}
