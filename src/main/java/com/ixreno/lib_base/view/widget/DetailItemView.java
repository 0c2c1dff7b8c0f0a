/*
 * Inflates view_detail into this LinearLayout and fills its image, title, subtitle and content
 * from XML attributes.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.R;

public class DetailItemView extends LinearLayout {

    private Context mContext;
    private ImageView mImg;
    private TextView mTeTitle;
    private TextView mTeSubTitle;
    private TextView mTeContent;

    public DetailItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // init must run before the attributes are applied, because it inflates the layout and
        // looks up the four views the setters below use.
        init(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DetailItemView);
        Drawable img = ta.getDrawable(R.styleable.DetailItemView_detail_item_img);
        String title = ta.getString(R.styleable.DetailItemView_detail_item_title);
        String subTitle = ta.getString(R.styleable.DetailItemView_detail_item_sub_title);
        String content = ta.getString(R.styleable.DetailItemView_detail_item_content);
        ta.recycle();
        // A missing or empty attribute leaves the text or image from the inflated layout unchanged
        // rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            mTeTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            mTeSubTitle.setText(subTitle);
        }
        if (!TextUtils.isEmpty(content)) {
            mTeContent.setText(content);
        }
        if (img != null) {
            mImg.setImageDrawable(img);
        }

    }

    private void init(Context context) {
        mContext = context;
        // Inflated with this as root, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_detail, this);

        mImg = findViewById(R.id.id_view_detail_item_img);
        mTeTitle = findViewById(R.id.id_view_detail_item_title);
        mTeSubTitle = findViewById(R.id.id_view_detail_item_sub_title);
        mTeContent = findViewById(R.id.id_view_detail_item_content);
    }

    /**
     * Changes only the title; subtitle, content and image can only be set through the XML
     * attributes.
     */
    public void setText(String text){
        mTeTitle.setText(text);
    }
}
