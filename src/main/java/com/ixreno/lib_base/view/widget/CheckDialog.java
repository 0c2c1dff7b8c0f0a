/*
 * Shows a full-screen pick-one dialog: the given KeyValueBean list is rendered in a vertical
 * RecyclerView, and tapping a row hands that bean to the caller's OnDialogClickListener and closes
 * the dialog. The views and click wiring are built in onCreate, which Android runs on the first
 * show(); show() then stretches the window over the whole screen and sets the AnimBottom window
 * animation. Cancel only closes. showDialog builds and shows the dialog in one call.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.utils.RecyUtils;
import com.ixreno.lib_base.view.adapter.AdapterCheckDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CheckDialog extends AlertDialog {

    private Context mContext;
    /**
     * Held by reference and handed to the adapter as the same list object, so the click position
     * indexes straight into it; changing entries without notifying the adapter would make a
     * position point at the wrong bean.
     */
    private List<KeyValueBean> list;
    private RecyclerView mRecy;
    private AdapterCheckDialog adapter;
    private Button mButCancel;
    private OnDialogClickListener listener;

    public CheckDialog(@NonNull Context context, List<KeyValueBean> list, OnDialogClickListener listener) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.view_check_dialog);

        mRecy = findViewById(R.id.id_view_check_dialog_revy);
        adapter = new AdapterCheckDialog(mContext, list);
        mRecy.setLayoutManager(RecyUtils.getLinOnVer(mContext));
        mRecy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The listener is optional; when it is null the tap still dismisses the dialog,
                // just without reporting a choice.
                KeyValueBean bean = list.get(i);
                if(listener!=null){
                    listener.OnCheck(bean);
                }
                dismiss();
            }
        });
        mButCancel = findViewById(R.id.id_view_check_dialog_cancel_but);
        mButCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The layout parameters are changed after super.show(), which runs onCreate on the first
        // call; width and height become MATCH_PARENT and the decor padding is set to zero so the
        // content reaches the screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.AnimBottom);
    }

    public static void showDialog(Context context, List<KeyValueBean> list, OnDialogClickListener listener){
        CheckDialog checkDialog = new CheckDialog(context, list, listener);
        checkDialog.show();
    }

    public interface OnDialogClickListener{
        void OnCheck(KeyValueBean mKeyValueBean);
    }


}
