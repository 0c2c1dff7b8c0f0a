/*
 * A LinearLayout row that inflates its own layout and fills an image, a unit text and a value text
 * from the DetailRightItemView XML attributes. A fourth data text is filled at runtime through
 * setData. The constructor copies the attributes to locals and recycles the TypedArray before
 * inflating, then applies the values once the child views exist.
 */
package com.ixreno.sunwind.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreno.sunwind.R;

public class DetailRightItemView extends LinearLayout {

    private ImageView mImg;
    private TextView mTeUnits;
    private TextView mTeValue;
    private TextView mTeData;

    public DetailRightItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DetailRightItemView);
        Drawable img = arr.getDrawable(R.styleable.DetailRightItemView_detail_right_img);
        String units = arr.getString(R.styleable.DetailRightItemView_detail_right_units);
        String value = arr.getString(R.styleable.DetailRightItemView_detail_right_value);
        // The drawable and strings are already held in locals, so the TypedArray can be returned
        // to the pool before the views are filled.
        arr.recycle();

        // This must run before the setters below, because the view fields stay null until the
        // layout is inflated.
        init();

        // If an attribute is absent in XML, the value is null, which leaves the image empty or the
        // text blank.
        mImg.setImageDrawable(img);
        mTeUnits.setText(units);mTeValue.setText(value);

    }

    private void init() {
        // Passing this as the root attaches the inflated children directly into this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_right_item,this);
        mImg = findViewById(R.id.id_view_detail_right_item_img);
        mTeUnits = findViewById(R.id.id_view_detail_right_item_unlt);
        mTeValue = findViewById(R.id.id_view_detail_right_item_value);
        mTeData = findViewById(R.id.id_view_detail_right_item_data);
    }

    /**
     * Sets only the data view. The value view keeps the text from the XML value attribute.
     */
    public void setData(String valueData) {
        mTeData.setText(valueData);
    }
}
