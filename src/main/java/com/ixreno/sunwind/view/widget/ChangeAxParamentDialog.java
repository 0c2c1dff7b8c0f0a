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

/**
 * Lets the user edit one AxAdvancedBean value as text. The bean is only read here. The caller gets
 * the entered string through the listener.
 */
public class ChangeAxParamentDialog extends Dialog {

    private EditText mEdValue;
    private TextView mTeName;
    private TextView mTeUnit;
    private TextView mButNo;
    private TextView mButYes;
    private Context mContext;
    private OnChangeParamentListener listener;

    private AxAdvancedBean mWriteBean;

    /**
     * The bean must be non-null, because onCreate reads its name, value and unit the first time
     * the dialog is shown.
     */
    public ChangeAxParamentDialog(@NonNull Context context, AxAdvancedBean bean) {
        super(context,R.style.MyDialogStyle);
        mContext = context;
        mWriteBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_change_parament);
        mTeName = (TextView) findViewById(R.id.id_view_change_parament_name);
        mEdValue = (EditText) findViewById(R.id.id_view_change_parament_value);
        mTeUnit = (TextView) findViewById(R.id.id_view_change_parament_unit);
        mButNo = (TextView) findViewById(R.id.id_view_change_parament_but_no);
        mButYes = (TextView) findViewById(R.id.id_view_change_parament_but_yes);

        mTeName.setText(mWriteBean.getName());
        mEdValue.setText(mWriteBean.getValue());
        mTeUnit.setText(mWriteBean.getUnit());

        mButNo.setOnClickListener((v)->{
            dismiss();
        });

        // The listener gets the trimmed text, which may be empty and is not checked. The dialog
        // closes even if no listener was set.
        mButYes.setOnClickListener((v)->{
            String msg = mEdValue.getText().toString().trim();
            if(listener!=null){
                listener.onChange(msg);
            }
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
