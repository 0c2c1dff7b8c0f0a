/*
 * Lists protection key names and lights each key whose name appears as a whole word in the text
 * passed to setBh.
 */
package com.ixreno.sunwind.view.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.sunwind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Protection keys; a key is lit while the state string holds it.
 */
public class AdapterDetailBH extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Space-separated names of the active protections; null or "" lights none.
     */
    private String bh;

    public AdapterDetailBH(@Nullable List<String> data) {
        super(R.layout.adapter_detail_bh, data);
    }

    /**
     * Only stores the text; rows show it once they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Example: bh "A B" splits into A and B, so key "A" is lit but "AB" is not; "" splits into
        // one empty word and lights nothing.
        boolean lit = bh != null && Arrays.asList(bh.split(" ")).contains(item);
        helper.setText(R.id.id_adapter_detail_bh_te, item);
        // Both colours are set every time because rows are reused.
        helper.setTextColor(R.id.id_adapter_detail_bh_te, lit ? Color.WHITE : Color.parseColor("#666666"));
        helper.setBackgroundColor(R.id.id_adapter_detail_bh_te, lit ? Color.parseColor("#E53935") : Color.parseColor("#EEEEEE"));
    }
}
