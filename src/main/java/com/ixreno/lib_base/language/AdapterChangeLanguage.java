/*
 * RecyclerView adapter listing language choices, showing each name and colouring the row that
 * matches the current locale's language string.
 */
package com.ixreno.lib_base.language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ixreno.lib_base.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterChangeLanguage extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Colour resource ids, resolved with ActivityCompat.getColor at bind time.
     */
    private int colorSelect = R.color.color_text_blue;
    private int colorNomal = R.color.color_text_333;

    public AdapterChangeLanguage(Context context, @Nullable List<LanguageBean> data) {
        super(R.layout.adapter_change_language, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LanguageBean item) {
        helper.setText(R.id.id_adapter_change_language_te, item.getName());

        String language = mContext.getString(R.string.language);
        // Reset to the normal colour first because holders are reused; an item whose state equals
        // the current R.string.language value gets the select colour.
        helper.setTextColor(R.id.id_adapter_change_language_te, ActivityCompat.getColor(mContext, colorNomal));
        if (item.getState().equals(language)) {
            helper.setTextColor(R.id.id_adapter_change_language_te, ActivityCompat.getColor(mContext, colorSelect));

        }
        // The divider gets true on every row and false on the last position; both calls run each
        // bind so a reused holder drops the last row's state.
        helper.setGone(R.id.id_adapter_change_language_line,true);
        if(helper.getLayoutPosition()==(getItemCount()-1)){

            helper.setGone(R.id.id_adapter_change_language_line,false);
        }

    }


    /**
     * Takes colour resource ids, not colour values, and rebinds every row.
     */
    public void setColor(int nomal,int select) {
        colorNomal = nomal;
        colorSelect = select;
        notifyDataSetChanged();
    }
}
