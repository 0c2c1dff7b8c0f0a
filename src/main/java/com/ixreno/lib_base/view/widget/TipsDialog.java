/*
 * Shows a full-width, centred confirmation dialog with a title, optional content text and
 * cancel/confirm buttons. Each constructor, and the matching static showDialog, only stores the
 * title, content and listener; the views are looked up and filled in onCreate, which the platform
 * runs on the first show(). Cancel only dismisses, while confirm calls the listener first and then
 * dismisses.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.R;

public class TipsDialog extends Dialog {

    private Context mContext;
    private TextView mTeTitle,mTeContext,mTeCancel,mTeConfirm;
    private LinearLayout mLinButGroup;
    private String title,content;
    private OnCheckListener listener;

    /**
     * Listener variant: content stays null, so the content view is left as the layout defines it.
     */
    public TipsDialog(@NonNull Context context,String title,OnCheckListener listener) {
        super(context, R.style.dialogStyle);
        this.mContext=context;
        this.listener=listener;
        this.title=title;

    }
    /**
     * Content variant: there is no listener, so confirm just dismisses.
     */
    public TipsDialog(@NonNull Context context,String title,String content) {
        super(context, R.style.dialogStyle);
        this.mContext=context;
        this.content=content;

        this.title=title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tips_dialo);
        mTeTitle=findViewById(R.id.id_view_title);
        mTeContext=findViewById(R.id.id_view_context);
        mLinButGroup=findViewById(R.id.id_view_but_group);
        mTeCancel=findViewById(R.id.id_view_te_cancel);
        mTeConfirm=findViewById(R.id.id_view_te_confirm);


        mTeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onConfirm();
                dismiss();
            }
        });

        // An empty title keeps whatever text the layout gives the title view.
        if(!TextUtils.isEmpty(title))
            mTeTitle.setText(title);


        if(!TextUtils.isEmpty(content)){
            mTeContext.setVisibility(View.VISIBLE);
            mTeContext.setText(content);
        }

    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show(); width MATCH_PARENT together with the decor
        // view's padding set to zero lets the dialog span the screen width.
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.gravity= Gravity.CENTER;
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.AnimLeftInRightOut);

    }

    /**
     * Returns the dialog already shown, so the caller can still call setTitle or setButGroupShow,
     * which need the views found in onCreate.
     */
    public static TipsDialog showDialog(Context context, String title, OnCheckListener listener){
         TipsDialog tipsDialog=new TipsDialog(context,title,listener);

           tipsDialog.show();
           return tipsDialog;

    }

    public static TipsDialog showDialog(Context context, String title, String content){
        TipsDialog tipsDialog=new TipsDialog(context,title,content);

        tipsDialog.show();
        return tipsDialog;

    }


    /**
     * Works only after onCreate has run, that is after show(); before that mTeTitle is null and
     * this throws a NullPointerException.
     */
    public void setTitle(String title){
     mTeTitle.setText(title);
    }

    public void setButGroupShow(boolean isShow){
        mLinButGroup.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    public interface OnCheckListener{
        void onConfirm();
    }
}
