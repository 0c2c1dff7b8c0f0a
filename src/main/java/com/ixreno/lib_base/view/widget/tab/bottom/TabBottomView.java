/*
 * Shows one bottom tab, either as image plus label or as a center image with an optional label.
 * setTabBottomInfo binds an info and draws it unselected with a full layout reset.
 * onTabSelectedChange, which the layout calls on every child, redraws only the tab losing or
 * gaining selection and leaves visibility as it is. Both paths go through inflateInfo, so mInfo
 * must be set first.
 */
package com.ixreno.lib_base.view.widget.tab.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.view.widget.tab.common.ITabBottom;

public class TabBottomView extends LinearLayout implements ITabBottom {
    private Context mContext;
    private ImageView mImg;
    private TextView mText;
    private TabBottomInfo mInfo;
    private ImageView mImgCenter;

    public TabBottomView(Context context) {
        this(context, null);
    }

    public TabBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.tab_bottom_view, this, true);
        mImg = findViewById(R.id.id_tob_bottom_img);
        mImgCenter = findViewById(R.id.id_tob_bottom_center_img);
        mText = findViewById(R.id.id_tob_bottom_text);
    }


    /**
     * 根据状态填值
     *
     * @param resetLayout 是否需要初始化界面布局
     * @param isSelected  是否选中
     */
    private void inflateInfo(@NonNull boolean resetLayout, boolean isSelected) {
        // resetLayout sets visibility and text and is needed only when binding; isSelected picks
        // the image and text color. Color fields are resource IDs resolved with
        // ActivityCompat.getColor, not raw color values.
        if (mInfo.mType == TabBottomInfo.Type.IMG) {
            if (resetLayout) {
                mImg.setVisibility(VISIBLE);
                mText.setVisibility(VISIBLE);
                mImgCenter.setVisibility(GONE);
                mText.setText(mInfo.name);
            }
            if (isSelected) {
                mImg.setImageResource(mInfo.selectedImgId);
                mText.setTextColor(ActivityCompat.getColor(mContext, mInfo.selectedColor));
            } else {
                mImg.setImageResource(mInfo.defaultImgId);
                mText.setTextColor(ActivityCompat.getColor(mContext, mInfo.defaultColor));
            }
        } else if (mInfo.mType == TabBottomInfo.Type.CENTER_IMG) {
            if (resetLayout) {
                mImg.setVisibility(GONE);

                // A null or empty name hides the label in center mode.
                if (TextUtils.isEmpty(mInfo.name)) {
                    mText.setVisibility(GONE);
                } else {
                    mText.setVisibility(VISIBLE);
                    mText.setText(mInfo.name);
                }
                mImgCenter.setVisibility(VISIBLE);
            }
            if (isSelected) {
                mImgCenter.setImageResource(mInfo.selectedImgId);
                // A color ID of 0 means unset, so the text keeps its current color.
                if (0 != mInfo.selectedColor) {
                    mText.setTextColor(ActivityCompat.getColor(mContext, mInfo.selectedColor));
                }
            } else {
                // With no default image, the selected image is reused, so a center tab given one
                // image shows it in both states.
                mImgCenter.setImageResource(0 == mInfo.defaultImgId ? mInfo.selectedImgId : mInfo.defaultImgId);
                if (0 != mInfo.defaultColor) {
                    mText.setTextColor(ActivityCompat.getColor(mContext, mInfo.defaultColor));
                }
            }
        }
    }


    @Override
    public void setTabBottomInfo(TabBottomInfo info) {
        this.mInfo = info;
        // Every tab starts unselected; the layout then selects one.
        inflateInfo(true, false);
    }


    /**
     * tab选中状态发生变化回调
     *
     * @param index：选中tab的在列表中的索引值
     * @param preInfo：前一个选中的tab状态
     * @param nextInfo：当前选中tab状态
     */
    @Override
    public void onTabSelectedChange(int index, @NonNull TabBottomInfo preInfo, @NonNull TabBottomInfo nextInfo) {
        //若本view内的信息不相等，直接return
        if (preInfo != mInfo && nextInfo != mInfo || preInfo == nextInfo) return;
        // Reaching here means this tab is the previous or the next one and they differ, since &&
        // binds before || in the check above. preInfo is null on the first selection and never
        // equals mInfo, so then only the newly selected tab redraws.
        if (preInfo == mInfo) {
            inflateInfo(false, false);
        } else if (nextInfo == mInfo) {
            inflateInfo(false, true);
        }
    }

}
