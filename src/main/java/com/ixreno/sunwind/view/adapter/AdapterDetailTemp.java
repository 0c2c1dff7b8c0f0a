/*
 * Binds a list of temperature strings, labelling each row by its place in the list.
 */
package com.ixreno.sunwind.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.sunwind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * NTC temperatures, numbered from 1.
 */
public class AdapterDetailTemp extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdapterDetailTemp(@Nullable List<String> data) {
        super(R.layout.adapter_detail_temp, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Example: the first row, at layout position 0, is labelled NTC1.
        helper.setText(R.id.id_adapter_detail_temp_name, "NTC" + (helper.getLayoutPosition() + 1));
        // The item is shown as given with ℃ appended, so "25" becomes "25℃".
        helper.setText(R.id.id_adapter_detail_temp_value, item + "℃");
    }
}
