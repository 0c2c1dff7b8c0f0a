/*
 * Shows a dialog with the name, current value and unit of one AxAdvancedBean, lets the user edit
 * the value, and on confirm hands the trimmed text to the registered listener and then closes. The
 * bean is fixed in the constructor but only read in onCreate. The listener can be set at any time
 * before confirm is pressed. If no listener is set, confirm just closes the dialog.
 */
package com.ixreno.sunwind.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.bean.AxAdvancedBean;
import com.ixreno.sunwind.R;

public class ChangeAxParamentDialog extends Dialog {

    private EditText mEdValue;
    private TextView mTeName;
    private TextView mTeUnit;
    private TextView mButNo;
    private TextView mButYes;
    private Context mContext;
    private OnChangeParamentListener listener;

    private AxAdvancedBean mBean;

    public ChangeAxParamentDialog(@NonNull Context context, AxAdvancedBean bean) {
        super(context,R.style.MyDialogStyle);
        mContext = context;
        mBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_change_parament);
        mTeName = findViewById(R.id.id_view_change_parament_name);
        mEdValue = findViewById(R.id.id_view_change_parament_value);
        mTeUnit = findViewById(R.id.id_view_change_parament_unit);
        mButNo = findViewById(R.id.id_view_change_parament_but_no);
        mButYes = findViewById(R.id.id_view_change_parament_but_yes);

        mTeName.setText(mBean.getName());
        // The edit field starts with the bean's value, but the bean itself is never changed here;
        // what to do with the new text is left to the listener.
        mEdValue.setText(mBean.getValue());
        mTeUnit.setText(mBean.getUnit());

        mButNo.setOnClickListener((v)->{
            dismiss();
        });

        mButYes.setOnClickListener((v)->{
            // Trimmed before delivery, so "  12 " arrives as "12" and a blank field arrives as an
            // empty string.
            String msg = mEdValue.getText().toString().trim();
            if(listener!=null){
                listener.onChange(msg);
            }
            // Runs after the callback, so the listener is invoked while the dialog is still
            // showing.
            dismiss();
        });
    }

    public void setYesOnClickListener(OnChangeParamentListener listener) {
        this.listener = listener;
    }

    public interface OnChangeParamentListener{
        void onChange(String msg);
    }
}
