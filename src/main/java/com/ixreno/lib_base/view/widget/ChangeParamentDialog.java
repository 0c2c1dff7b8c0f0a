/*
 * A dialog for editing one AdvancedBean entry: it shows the bean's key as the name, its result as
 * editable text and its value as the unit. Confirming hands the trimmed text to
 * OnChangeParamentListener and closes; cancelling just closes. The bean itself is never written
 * here, so applying the new value is left to the listener.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.AdvancedBean;

public class ChangeParamentDialog extends Dialog {
    private Context mContext;
    private TextView mTeName, mTeUnit, mButNo, mButYes;
    private EditText mEdValue;
    private AdvancedBean mWriteBean;
    private OnChangeParamentListener listener;

    public ChangeParamentDialog(@NonNull Context context, AdvancedBean writeBean) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mWriteBean = writeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here, so they exist only once the dialog is first shown.
        setContentView(R.layout.view_change_parament);
        mTeName = findViewById(R.id.id_view_change_parament_name);
        mEdValue = findViewById(R.id.id_view_change_parament_value);
        mTeUnit = findViewById(R.id.id_view_change_parament_unit);
        mButNo = findViewById(R.id.id_view_change_parament_but_no);
        mButYes = findViewById(R.id.id_view_change_parament_but_yes);

        mTeName.setText(mWriteBean.getKey());
        mEdValue.setText(mWriteBean.getResult());
        mTeUnit.setText(mWriteBean.getValue());

        mButNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mButYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = mEdValue.getText().toString().trim();
                // The listener is read at click time, so it may be set before or after show;
                // without one the edited text is dropped.
                if (listener != null) {
                    listener.onChange(value);
                }
                dismiss();
            }
        });
    }

    public void setYesOnClickListener(OnChangeParamentListener listener) {
        this.listener = listener;
    }

    public interface OnChangeParamentListener {
        void onChange(String codeValue);
    }
}
