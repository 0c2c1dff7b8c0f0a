/*
 * Binds cell voltage strings with a cell number counted from 1 and a balancing mark whose flags
 * come from setBalanceStates.
 */
package com.ixreno.sunwind.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.sunwind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Cell voltages; a cell is marked while it is balancing.
 */
public class AdapterDetailVoltage extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index i is cell i; null marks none.
     */
    private boolean[] balanceStates;

    public AdapterDetailVoltage(@Nullable List<String> data) {
        super(R.layout.adapter_detail_voltage, data);
    }

    /**
     * Stores the array without rebinding rows, so visible rows keep their old marks until they are
     * bound again.
     */
    public void setBalanceStates(boolean[] balanceStates) {
        this.balanceStates = balanceStates;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        int position = helper.getLayoutPosition();
        // Example: position 0 shows cell 1, and "3.301" shows as "3.301V".
        helper.setText(R.id.id_adapter_detail_voltage_num, String.valueOf(position + 1));
        helper.setText(R.id.id_adapter_detail_voltage_value, item + "V");
        // The states array may be shorter than the cell list (16 flags for up to 32 cells).
        helper.setGone(R.id.id_adapter_detail_voltage_balance, balanceStates != null && position < balanceStates.length && balanceStates[position]);
    }
}
