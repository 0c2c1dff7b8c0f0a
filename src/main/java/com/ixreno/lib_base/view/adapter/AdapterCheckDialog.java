/*
 * Binds KeyValueBean items to single-line dialog rows. The text is the key, or the key id when the
 * key is empty, and the divider of the last row gets a different setGone value from every other
 * row.
 */
package com.ixreno.lib_base.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterCheckDialog extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {
    private Context mContext;

    public AdapterCheckDialog(Context context, @Nullable List<KeyValueBean> data) {
        super(R.layout.adapter_check_dialog, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, KeyValueBean item) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to getKeyId.
        if(TextUtils.isEmpty(item.getKey())) {
            holder.setText(R.id.id_adapter_check_dialog_te, item.getKeyId());
        } else {
            holder.setText(R.id.id_adapter_check_dialog_te, item.getKey());
        }
        // Comparing the layout position with getItemCount() - 1 picks out the final row. With a
        // single item, that row is both first and last and takes the last-row setting.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.setGone(R.id.id_adapter_check_dialog_line, false);
        } else {
            holder.setGone(R.id.id_adapter_check_dialog_line, true);
        }
    }
}
