/*
 * BaseQuickAdapter that fills one adapter_ax_setting row per AxAdvancedBean; groups come only from
 * which beans carry a title.
 */
package com.ixreno.sunwind.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.AxAdvancedBean;
import com.ixreno.sunwind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * AX parameter rows: a section title on the first row of each group, then name, value and unit.
 */
public class AdapterAxSetting extends BaseQuickAdapter<AxAdvancedBean, BaseViewHolder> {

    public AdapterAxSetting(@Nullable List<AxAdvancedBean> data) {
        super(R.layout.adapter_ax_setting, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AxAdvancedBean item) {
        // Set on every row because rows are reused.
        helper.setGone(R.id.id_adapter_ax_setting_title, item.getTitle() != null);
        // A null title still sets the text on the hidden view, which clears any text left there by
        // reuse.
        helper.setText(R.id.id_adapter_ax_setting_title, item.getTitle());
        helper.setText(R.id.id_adapter_ax_setting_name, item.getName());
        // Value and unit are shown exactly as given, with no formatting here.
        helper.setText(R.id.id_adapter_ax_setting_value, item.getValue());
        helper.setText(R.id.id_adapter_ax_setting_unit, item.getUnit());
    }
}
