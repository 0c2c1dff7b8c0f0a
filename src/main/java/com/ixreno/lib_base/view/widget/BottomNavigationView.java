/*
 * One tab of the bottom bar: an image with an optional label, switched between an on and an off
 * image resource. setCheck picks the image through changeCheck, according to the Style last given
 * to setStyle, and plays the animators loaded in init. The label colour comes from the colour
 * resource ids given to setColor. The owning bar calls setColor once, then calls setStyle and
 * setCheck on every tab at each selection change.
 */
package com.ixreno.lib_base.view.widget;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.view.widget.BottomNavigationBar.Style;

public class BottomNavigationView extends RelativeLayout {
    private Context mContext;
    private TextView mTe;
    private ImageView mImg;
    private boolean isCheck = false, showText = true;
    private int colorOn, colorOff, imgOnId, imgOffId;
    private AnimatorSet animOn, animOff;
    private Style changeStyle;

    public BottomNavigationView(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param imgOnId  点击图片id
     * @param imgOffId 未点击图片id
     */
    public BottomNavigationView(Context context, int imgOnId, int imgOffId) {
        super(context);
        init(context);
        this.imgOnId = imgOnId;
        this.imgOffId = imgOffId;
        // With showText false, setCheck never touches the label colour, so image-only tabs need no
        // colours.
        showText = false;
        mImg.setImageResource(imgOffId);
    }

    /**
     * @param imgOnId  点击图片id
     * @param imgOffId 未点击图片id
     * @param text     tab文字
     */
    public BottomNavigationView(Context context, int imgOnId, int imgOffId, String text) {
        super(context);
        init(context);
        this.imgOnId = imgOnId;
        this.imgOffId = imgOffId;
        mImg.setImageResource(imgOffId);
        mTe.setText(text);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_bottom_navigation, this);
        mImg = findViewById(R.id.view_navigation_img);
        mTe = findViewById(R.id.view_navigation_te);
        // Each tab loads its own pair of AnimatorSets once and retargets them on every run, so
        // tabs share no animation state.
        animOn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.animator_navigation_on);
        animOff = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.animator_navigation_off);
    }

    /**
     * 设置点击与未点击的颜色
     *
     * @param colorOn  点击颜色
     * @param colorOff 未点击颜色
     */
    public void setColor(int colorOn, int colorOff) {
        this.colorOff = colorOff;
        this.colorOn = colorOn;
    }

    /**
     *
     * @param isCheck 点击状态
     * @param needAnimation 是否需要恢复动画
     */
    public void setCheck(boolean isCheck, boolean needAnimation) {
        this.isCheck = isCheck;
        changeCheck(isCheck, needAnimation);
        if (showText) {
            if (isCheck) {
                // colorOn and colorOff are colour resource ids resolved through the context here,
                // not colour values.
                mTe.setTextColor(ActivityCompat.getColor(mContext, colorOn));
            } else {
                mTe.setTextColor(ActivityCompat.getColor(mContext, colorOff));
            }
        }

    }

    private void changeCheck(boolean isCheck, boolean needAnimation) {
        // Until setStyle is called changeStyle is null, so neither branch runs and the image stays
        // as it is.
        if (changeStyle == Style.zoom) {
            // In zoom mode a checked tab always plays the on animation. An unchecked tab plays the
            // off animation only when needAnimation is true, which the bar passes only for the tab
            // that was checked just before.
            if (isCheck) {
                mImg.setImageResource(imgOnId);
                navigationOn(mImg);
            } else {
                mImg.setImageResource(imgOffId);
                if (needAnimation) {
                    navigationOff(mImg);
                }

            }
        } else if (changeStyle == Style.normal) {
            if (isCheck) {
                mImg.setImageResource(imgOnId);
            } else {
                mImg.setImageResource(imgOffId);
            }
        }

    }

    /** 设置动画效果 */
    public void setStyle(Style style) {
        changeStyle = style;
    }


    private void navigationOn(ImageView view) {
        animOn.setTarget(view);
        animOn.start();
    }

    private void navigationOff(ImageView view) {
        animOff.setTarget(view);
        // The off animation runs at constant speed, while the on animation keeps whatever
        // interpolator its resource defines.
        animOff.setInterpolator(new LinearInterpolator());
        animOff.start();
    }


}
