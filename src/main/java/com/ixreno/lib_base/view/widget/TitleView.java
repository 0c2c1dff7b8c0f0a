/*
 * Title bar built from the view_title layout: a back image, a centred title, optional left and
 * right texts, a right image and a bottom line. The attribute constructor reads the TitleView
 * styleable into fields that init then applies to the inflated children; the one-argument
 * constructor skips that, so those fields keep Java defaults. The back image and the left text use
 * this view as click listener and finish the host activity unless setCanFinish(false) was called;
 * the setters change the children afterwards.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.app.ActivityCompat;

import com.ixreno.lib_base.R;

public class TitleView extends RelativeLayout implements View.OnClickListener {

    private ImageView mImgBack;
    private ImageView mImgRight;
    private TextView mTeTitle;
    private TextView mTeTitleRight;
    private TextView mTeTitleLeft;

    private Context mContext;
    /**
     * Checked on every back-image or left-text click; false keeps the activity open.
     */
    private boolean canFinish=true;
    private View mBottomLine;

    private Drawable imgBack;
    private String strTitle,strTitleRight,strTitleLeft;
    private boolean showBackImg,showBottomLine;//是否显示左上角返回
    private int background,titleColor;
    private Drawable backgroundDraw;


    /**
     * No attributes are read: showBackImg and showBottomLine are false, so the back image and
     * bottom line start hidden, and background and titleColor are 0.
     */
    public TitleView(Context context) {
        super(context);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取自定义属性
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        imgBack=ta.getDrawable(R.styleable.TitleView_title_back_img);
        strTitle=ta.getString(R.styleable.TitleView_title_text);
        // Both colours fall back to color_text_fff when the attribute is absent.
        titleColor=ta.getColor(R.styleable.TitleView_title_text_color, ActivityCompat.getColor(context,R.color.color_text_fff));
        strTitleLeft=ta.getString(R.styleable.TitleView_title_text_left);
        strTitleRight=ta.getString(R.styleable.TitleView_title_text_right);
        background=ta.getColor(R.styleable.TitleView_title_background,ActivityCompat.getColor(context,R.color.color_text_fff));
        backgroundDraw=ta.getDrawable(R.styleable.TitleView_title_background_drawable);
        showBackImg=ta.getBoolean(R.styleable.TitleView_title_show_back_img,true);
        showBottomLine=ta.getBoolean(R.styleable.TitleView_title_show_bottom_line,true);
        // Recycled before init runs, so init uses only the values already copied into fields.
        ta.recycle();


        init(context);

    }


    private void init(Context context){
        this.mContext=context;
        LayoutInflater.from(context).inflate(R.layout.view_title,this);
        // A background drawable wins over the background colour.
        if(backgroundDraw!=null){
            this.setBackground(backgroundDraw);
        }else{
            this.setBackgroundColor(background);
        }

        mImgBack=findViewById(R.id.id_view_title_back_img);
        mTeTitle=findViewById(R.id.id_view_title_text);
        mTeTitleLeft=findViewById(R.id.id_view_title_left_text);
        mTeTitleRight=findViewById(R.id.id_view_title_right_text);
        mImgRight=findViewById(R.id.id_view_title_right_img);
        mBottomLine=findViewById(R.id.id_view_title_bottom_line);

        //初始化View
        if(showBackImg){mImgBack.setVisibility(VISIBLE);}else{mImgBack.setVisibility(GONE);}
        if (imgBack!=null)mImgBack.setImageDrawable(imgBack);

        if(showBottomLine){mBottomLine.setVisibility(VISIBLE);}else{mBottomLine.setVisibility(GONE);} //下划线
        mTeTitle.setTextColor(titleColor);
        // Null attributes are turned into empty text.
        mTeTitle.setText(TextUtils.isEmpty(strTitle)? "" :strTitle);
        mTeTitleLeft.setText(TextUtils.isEmpty(strTitleLeft)? "" :strTitleLeft);
        mTeTitleRight.setText(TextUtils.isEmpty(strTitleRight)? "" :strTitleRight);

        //添加监听
        mImgBack.setOnClickListener(this);
        mTeTitleLeft.setOnClickListener(this);
        // Only the left text is hidden when empty; the right text's visibility is left to the
        // layout.
        if(TextUtils.isEmpty(strTitleLeft)){mTeTitleLeft.setVisibility(GONE);}else{mTeTitleLeft.setVisibility(VISIBLE);}//左侧标题显隐

    }

    public void setTitleRight(String text) {
        mTeTitleRight.setText(text);
    }
    public String getTitleRight() {
        return mTeTitleRight.getText().toString();
    }

    /**
     * Empty text changes nothing, the listener included, so this cannot clear the right text.
     */
    public void setTitleRight(String text, OnClickListener listener) {
        if(!TextUtils.isEmpty(text)){
            mTeTitleRight.setText(text);
            mTeTitleRight.setOnClickListener(listener);
        }
    }
    public void setTitleRight(String text, @ColorInt int color, OnClickListener listener) {
        if(!TextUtils.isEmpty(text)){
            mTeTitleRight.setTextColor(color);
            mTeTitleRight.setText(text);
            mTeTitleRight.setOnClickListener(listener);
        }
    }

    /**
     * Replaces this view as the left text's listener, so afterwards tapping the left text no
     * longer finishes the activity.
     */
    public void setTitleLeft(String text, OnClickListener listener) {
        if(!TextUtils.isEmpty(text)){
            mTeTitleLeft.setVisibility(VISIBLE);
            mTeTitleLeft.setText(text);
            mTeTitleLeft.setOnClickListener(listener);
        }
    }
    public void setTitleLeft(String text, @ColorInt  int color, OnClickListener listener) {
        if(!TextUtils.isEmpty(text)){
            mTeTitleLeft.setVisibility(VISIBLE);
            mTeTitleLeft.setText(text);
            mTeTitleLeft.setTextColor(color);
            mTeTitleLeft.setOnClickListener(listener);
        }
    }

    /**
     * Empty text is ignored, so the title cannot be cleared through here; getTeTitle() gives
     * direct access for that.
     */
    public void setTitle(String text) {
        if(!TextUtils.isEmpty(text))
            mTeTitle.setText(text);
    }
    public TextView getTeTitle() {
        return mTeTitle;
    }
    public TextView getRightTitle() {
        return mTeTitleRight;
    }
    public TextView getLeftTitle() {
        return mTeTitleLeft;
    }

    public String getTitleStr() {
        return mTeTitle.getText().toString();
    }

    public void setShowBackImg(boolean isShow) {
        if (isShow){
            mImgBack.setVisibility(VISIBLE);
        }else{
            mImgBack.setVisibility(GONE);
        }
    }

    /**
     * Nothing in this class hides the right image again once it is shown.
     */
    public void setTitleRightImg(int resourceId, OnClickListener listener) {
        mImgRight.setVisibility(VISIBLE);
        mImgRight.setImageResource(resourceId);
        mImgRight.setOnClickListener(listener);

    }
    public void setTitleColor(int color){
        mTeTitle.setTextColor(color);
    }
    public void setTitleBackImgRes(int resourceId){mImgBack.setImageResource(resourceId);}
    public ImageView getImgBack(){return mImgBack;}

    public void setCanFinish(boolean b){canFinish=b;}
    public void setShowBottomLine(boolean b){
        showBottomLine=b;
        if(showBottomLine){mBottomLine.setVisibility(VISIBLE);}
        else{mBottomLine.setVisibility(GONE);}
    }

    /**
     * mContext is cast to Activity, so a view built with a non-Activity context throws
     * ClassCastException here when canFinish is true.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.id_view_title_back_img){
            if (canFinish){((Activity) mContext).finish();}
        }else if (id==R.id.id_view_title_left_text && canFinish){
            ((Activity) mContext).finish();
        }
    }


}
