/*
 * Binds AdvancedBean rows into the adapter_advanced_setting layout, showing each key with its
 * result-and-value text next to a right arrow tinted black. The constructor's canChange flag
 * decides whether each item's own editability touches the arrow at all.
 */
package com.ixreno.lib_base.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.AdvancedBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterAdvancedSetting extends BaseQuickAdapter<AdvancedBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Fixed at construction; FmAdvancedSet passes false.
     */
    private boolean canChange;

    public AdapterAdvancedSetting(Context context, @Nullable List<AdvancedBean> data,boolean canChange) {
        super(R.layout.adapter_advanced_setting, data);
        mContext = context;
        this.canChange=canChange;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AdvancedBean item) {
        holder.setText(R.id.id_adapter_advanced_setting_key, item.getKey());
        holder.setText(R.id.id_adapter_advanced_setting_value, item.getResultAndValue());
        ((ImageView) holder.getView(R.id.id_adapter_parameter_setting_right_img)).setColorFilter(Color.BLACK);
        // When the adapter-wide flag is false, the arrow's visibility is never set here and stays
        // as the layout or an earlier bind left it. When it is true, each row's isCanChange picks
        // between the two setGone calls.
        if(canChange) {
            if (item.isCanChange()) {
                holder.setGone(R.id.id_adapter_parameter_setting_right_img, true);
            } else {
                holder.setGone(R.id.id_adapter_parameter_setting_right_img, false);
            }
        }
    }
}
