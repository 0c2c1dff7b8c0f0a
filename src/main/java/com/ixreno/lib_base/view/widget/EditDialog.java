/*
 * Full-screen text entry dialog: cancel closes it, confirm passes the trimmed, non-blank text to
 * an OnCheckPwdListener and closes it. Besides the title and field it can show an extra content
 * line, relabel the confirm button and switch the field to masked password input. Its views are
 * found in onCreate, which runs on the first show(), so every setter and getEd must be called
 * after show(); showDialog returns the shown dialog for this.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.Utils;

public class EditDialog extends Dialog {

    private Context mContext;
    private TextView mTeTitle;
    private TextView mTeCenter;
    private TextView mTeConfirm;
    private TextView mTeCancel;
    private EditText mEdPwd;
    private OnCheckPwdListener listener;

    public EditDialog(@NonNull Context context, OnCheckPwdListener listener) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_edit_dialo);
        mTeTitle = findViewById(R.id.id_view_title);
        mTeCenter = findViewById(R.id.id_view_center);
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
                    // As in CheckPwdDialog: with a listener set, a blank or all-space entry
                    // returns early and the dialog stays open; with no listener, confirm always
                    // closes.
                    String pwd = mEdPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        return;
                    }
                    listener.onEdPwd(pwd);
                }
                Utils.hideSystemKeyBoard(mContext, mEdPwd);
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.AnimLeftInRightOut);
    }

    public static EditDialog showDialog(Context context, OnCheckPwdListener listener) {
        EditDialog editDialog = new EditDialog(context, listener);
        editDialog.show();
        return editDialog;
    }

    public interface OnCheckPwdListener {
        void onEdPwd(String pwd);
    }

    public void setTitle(String msg) {
        mTeTitle.setText(msg);
    }

    public void setButOk(String msg) {
        mTeConfirm.setText(msg);
    }

    /**
     * The text is set before the hint; the hint is only visible while the field's text is empty.
     */
    public void setEdit(String hint, String value) {
        mEdPwd.setText(value);
        mEdPwd.setHint(hint);
    }
    public void setEdPwd() {
        // The password variation only applies within TYPE_CLASS_TEXT, so both flags are combined;
        // the field then masks the characters it shows.
        mEdPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public EditText getEd() {
        return mEdPwd;
    }

    public void setContent(String content) {
        // Visibility is set on each call, so the content line shows even if the layout or an
        // earlier state had hidden it.
        mTeCenter.setVisibility(View.VISIBLE);
        mTeCenter.setText(content);
    }
}
