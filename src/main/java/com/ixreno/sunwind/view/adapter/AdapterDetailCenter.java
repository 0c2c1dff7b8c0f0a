/*
 * Binds DetailCenterBean tiles to adapter_detail_center rows, one tile per bean in list order.
 */
package com.ixreno.sunwind.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.sunwind.R;
import com.ixreno.sunwind.bean.DetailCenterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Tiles of the detail page: image, value with unit, and title.
 */
public class AdapterDetailCenter extends BaseQuickAdapter<DetailCenterBean, BaseViewHolder> {

    public AdapterDetailCenter(@Nullable List<DetailCenterBean> data) {
        super(R.layout.adapter_detail_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DetailCenterBean item) {
        helper.setImageResource(R.id.id_adapter_detail_center_img, item.getImg());
        // The unit follows the value with no space, so "12.5" and "V" show as "12.5V"; a null unit
        // prints as "null".
        helper.setText(R.id.id_adapter_detail_center_value, item.getValue() + item.getUnit());
        helper.setText(R.id.id_adapter_detail_center_title, item.getTitle());
    }
}
