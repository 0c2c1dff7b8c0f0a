/*
 * Modal loading dialog with a progress indicator and optional message text. Unlike the other
 * dialogs here, its content view is set in the constructor through init, so setMessage works
 * before show().
 */
package com.ixreno.lib_base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixreno.lib_base.R;

/**
 * 自定义加载对话框
 */
public class LoadingDialog extends Dialog {
    private String message;
    private TextView msgText;
    private Context mContext;
    private boolean isShowMessage = true;
    /**
     * Both default to false, so with the two-argument constructor neither the back key nor a touch
     * outside closes the dialog; it has to be dismissed in code.
     */
    private boolean isCancelable = false;
    private boolean isCancelOutside = false;
    private ProgressBar mPro;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.message = message;
        init();
    }

    public LoadingDialog(Context context, String message, boolean isCancelable, boolean isCancelOutside) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.message = message;
        this.isCancelable = isCancelable;
        this.isCancelOutside = isCancelOutside;
        init();
    }


    private void init() {
        // Inflated with no parent and then passed to setContentView, which attaches it to the
        // dialog window.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_loading, null);
        msgText = view.findViewById(R.id.tipTextView);
        mPro = findViewById(R.id.progressBar1);

        // 设置显示信息
        if (isShowMessage) {
            msgText.setText(message);
        } else {
            msgText.setVisibility(View.GONE);
        }
        setContentView(view);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelOutside);
    }

    public void setMessage(String message) {
        this.message = message;
        // An empty or null message hides the text line, and a later non-empty one makes it visible
        // again.
        if (TextUtils.isEmpty(message)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
