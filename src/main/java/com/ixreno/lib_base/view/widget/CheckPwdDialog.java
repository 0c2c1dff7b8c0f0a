/*
 * Asks the user for one line of text in a full-screen dialog and passes the trimmed result to an
 * OnCheckPwdListener. Views are looked up in onCreate, which runs during the first show(), so
 * setTitle, setEdHint, setEdValue, setEdText and getEd only work after show(); showDialog returns
 * the already-shown dialog so callers can use them. Confirm with a blank entry keeps the dialog
 * open, while cancel just closes it.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.Utils;

public class CheckPwdDialog extends Dialog {

    private Context mContext;
    private TextView mTeTitle;
    private TextView mTeConfirm;
    private TextView mTeCancel;
    private EditText mEdPwd;
    private OnCheckPwdListener listener;

    public CheckPwdDialog(@NonNull Context context, OnCheckPwdListener listener) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_check_pwd_dialo);
        mTeTitle = findViewById(R.id.id_view_title);
        mTeCancel = findViewById(R.id.id_view_te_cancel);
        mTeConfirm = findViewById(R.id.id_view_te_confirm);
        mEdPwd = findViewById(R.id.id_view_ed_pwd);
        mTeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Input is trimmed first, so "  " counts as empty; with a listener set, an
                    // empty entry returns early and the dialog stays open with the keyboard up.
                    // When the listener is null this check is skipped and confirm always closes.
                    String pwd = mEdPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        return;
                    }
                    listener.onEdPwd(pwd);
                }
                // The keyboard is hidden before dismiss, while the EditText is still part of the
                // showing dialog.
                Utils.hideSystemKeyBoard(mContext, mEdPwd);
                dismiss();
            }
        });


    }

    public void setTitle(String msg) {
        mTeTitle.setText(msg);
    }

    public void setEdHint(String msg) {
        mEdPwd.setHint(msg);
    }

    public void setEdValue(String value) {
        mEdPwd.setText(value);
    }

    public void setEdText(String value, String msg) {
        mEdPwd.setText(value);
        mEdPwd.setHint(msg);
    }

    public EditText getEd() {
        return mEdPwd;
    }

    @Override
    public void show() {
        super.show();
        // Same full-screen setup as CheckDialog: MATCH_PARENT in both directions and zero decor
        // padding, but with the AnimLeftInRightOut window animation.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.AnimLeftInRightOut);
    }

    public static CheckPwdDialog showDialog(Context context, OnCheckPwdListener listener) {
        CheckPwdDialog checkPwdDialog = new CheckPwdDialog(context, listener);
        checkPwdDialog.show();
        return checkPwdDialog;
    }

    public interface OnCheckPwdListener {
        void onEdPwd(String pwd);
    }
}
