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

        // Indices 0 to 2 are positions in the generated styleable array. Changing that array's
        // attributes shifts which value each read gets.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DetailRightItemView);
        Drawable img = arr.getDrawable(0);
        String units = arr.getString(1);
        String data = arr.getString(2);
        arr.recycle();

        // Must run before the setters below, because it assigns the child views they use.
        init();

        mImg.setImageDrawable(img);
        mTeUnits.setText(units);mTeValue.setText(data);

    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_right_item,this);
        mImg = (ImageView) findViewById(R.id.id_view_detail_right_item_img);
        mTeUnits = (TextView) findViewById(R.id.id_view_detail_right_item_unlt);
        mTeValue = (TextView) findViewById(R.id.id_view_detail_right_item_value);
        mTeData = (TextView) findViewById(R.id.id_view_detail_right_item_data);
    }

    /**
     * Sets only the data view. The value view keeps the text from the XML data attribute.
     */
    public void setData(String valueData) {
        mTeData.setText(valueData);
    }
}
