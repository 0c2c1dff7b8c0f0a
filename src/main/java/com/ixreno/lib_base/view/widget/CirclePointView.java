/*
 * Draws one filled, anti-aliased circle whose color comes from the point_color attribute, falling
 * back to R.color.color_text_333, and can be changed later with setPointColor, which redraws. The
 * size is cached in onSizeChanged and read in onDraw.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ixreno.lib_base.R;

public class CirclePointView extends View {

    private Context mContext;
    private Paint mPaint;
    private int w;
    private int h;
    private int pointColor;

    public CirclePointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePointView);
        pointColor = ta.getColor(R.styleable.CirclePointView_point_color, ActivityCompat.getColor(context, R.color.color_text_333));
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        mPaint.setColor(pointColor);
        // The center is the middle of the view and the radius is half the width, so the diameter
        // equals the width; a 20×20 view gives center (10,10) and radius 10. Integer division
        // drops the half pixel on odd sizes.
        canvas.drawCircle(w / 2, h / 2, w / 2, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        invalidate();
    }
}
