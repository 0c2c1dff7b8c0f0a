/*
 * Bottom dialog that lists languages in a RecyclerView, reports the chosen language through
 * OnLanguageListener and closes. The list and adapter are created in onCreate, which Dialog.show()
 * triggers, so setLanguageShow and setColor work only after the dialog has been shown; the static
 * show helper follows that order.
 */
package com.ixreno.lib_base.language;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.AutoSizeUtil;
import com.ixreno.lib_base.utils.RecyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageDialog extends Dialog {

    public Context mContext;
    private TextView mButCancel;
    private RecyclerView mRecy;
    private AdapterChangeLanguage adapter;
    private LanguageShow mLanguageShow;
    private List<LanguageBean> list;
    private OnLanguageListener listener;

    public ChangeLanguageDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.view_change_language, null);
        // An inflated view with no parent is its own root, so this is the inflated layout itself.
        View rootView = contentView.getRootView();
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        mButCancel = findViewById(R.id.id_view_change_language_cancel);
        mRecy = findViewById(R.id.id_view_change_language_recy);
        mRecy.setLayoutManager(RecyUtils.getLinOnVer(mContext));
        RecyUtils.setRecyDivider(mRecy,ActivityCompat.getColor(mContext,R.color.color_text_999));
        list = new ArrayList<>();
        adapter = new AdapterChangeLanguage(mContext, list);
        mRecy.setAdapter(adapter);
        // A tap forwards the item's language and closes the dialog even when no listener is set.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.language(list.get(position).getLanguage());
                }
                dismiss();
            }

        });
        mButCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Also applies the normal colour to the cancel button text; needs onCreate to have run.
     */
    public void setColor(int nomal,int select) {
        adapter.setColor(nomal,select);
        mButCancel.setTextColor(ActivityCompat.getColor(mContext,nomal));
    }

    /**
     * 实现类里，重写此方法，执行操作
     */
    public interface OnLanguageListener {
        /**
         * 执行确定操作
         */
        void language(String language);
    }

    public void setListener(OnLanguageListener listener) {
        this.listener = listener;
    }


    /**
     * Appends rather than replaces, so calling twice lists entries twice; the height cap is then
     * reapplied.
     */
    public void setLanguageShow(List<LanguageBean> l) {
        list.addAll(l);
        adapter.notifyDataSetChanged();
        setMaxHeight();
    }

    /**
     * 设置 recyclerview 限高
     */
    private void setMaxHeight() {
        // More than five entries fix the list height at 440 converted by AutoSizeUtil.getPx; five
        // or fewer keep the layout height. The cast requires the RecyclerView's parent to be a
        // LinearLayout.
        if(list.size()>5){

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecy.getLayoutParams();
            params.height = (int) AutoSizeUtil.getPx(mContext,440f);
            mRecy.setLayoutParams(params);

        }

    }

    public static ChangeLanguageDialog show(Context context, List<LanguageBean> l, OnLanguageListener listener) {
        ChangeLanguageDialog dialog = new ChangeLanguageDialog(context);
        // Showing first builds the views, so the list exists before setLanguageShow fills it.
        dialog.show();
        dialog.setListener(listener);
        dialog.setLanguageShow(l);
        return dialog;
    }


    @Override
    public void show() {
        super.show();
        // Set after super.show(), pinning the window to the bottom at full width with no decor
        // padding and the AnimBottom window animation.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimBottom);
    }




}
