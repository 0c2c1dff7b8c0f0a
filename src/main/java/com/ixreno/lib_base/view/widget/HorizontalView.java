/*
 * Draws two bitmaps over the same area and reveals the second one from the left up to a
 * percentage, so it can act as a horizontal fill bar. Both images and the starting percentage come
 * from XML; onSizeChanged sets the destination rectangles, and change2Src recomputes how much of
 * the second bitmap to crop and draw. changePer animates the percentage, calling change2Src on
 * every frame.
 */
package com.ixreno.lib_base.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.R;

public class HorizontalView extends View {
    private Paint mPaint;
    private int width;
    private int height;
    private Bitmap mBit1;
    private Bitmap mBit2;

    /**
     * Percentage to reveal, expected in 0..100; values above 100 are drawn as full.
     */
    private float per = 0f;
    private float offsetH = 0f;

    private RectF mRectDst1;
    private RectF mRectDst2;
    private Rect mRectSrc1;
    private Rect mRectSrc2;
    private ValueAnimator va;

    public HorizontalView(Context context) {
        this(context, null);
    }

    public HorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalView);
        Drawable src1 = ta.getDrawable(R.styleable.HorizontalView_horizontal_src_1);
        Drawable src2 = ta.getDrawable(R.styleable.HorizontalView_horizontal_src_2);
        per = ta.getInt(R.styleable.HorizontalView_horizontal_per, 0);
        ta.recycle();
        if (src1 != null) {
            // The cast requires both sources to be BitmapDrawable; a drawable of another type
            // throws ClassCastException here.
            mBit1 = ((BitmapDrawable) src1).getBitmap();
            mRectSrc1 = new Rect(0, 0, mBit1.getWidth(), mBit1.getHeight());
        }
        if (src2 != null) {
            mBit2 = ((BitmapDrawable) src2).getBitmap();
            mRectSrc2 = new Rect(0, 0, mBit2.getWidth(), mBit2.getHeight());
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mBit1 != null) {
            // The first bitmap is stretched over the whole view; the second is drawn on top of it,
            // cropped by change2Src.
            canvas.drawBitmap(mBit1, mRectSrc1, mRectDst1, mPaint);
        }
        if (mBit2 != null) {
            canvas.drawBitmap(mBit2, mRectSrc2, mRectDst2, mPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        mRectDst1 = new RectF(0, 0, width, height);
        mRectDst2 = new RectF(0, 0, width, height);
        change2Src();
    }

    // 按百分比裁剪第二张图的显示区域
    private void change2Src() {
        if (mBit2 == null) {
            return;
        }
        float per1 = 0f;
        // The overshoot interpolator in changePer can push per above 100 for a moment; capping the
        // fraction at 1 keeps the crop inside the bitmap.
        if (per <= 100) {
            per1 = per / 100;
        } else {
            per1 = 1f;
        }

        // Source and destination are cut by the same fraction so the visible part keeps its scale:
        // with per 40, a 500 px wide view and a 1000 px wide bitmap, the destination is 200 px
        // wide and the source is the left 400 px. offsetH is subtracted from the fraction in both.
        float width1 = width * per1 - width * offsetH;
        int bitH1 = (int) (mBit2.getWidth() * per1 - mBit2.getWidth() * offsetH);

        mRectDst2 = new RectF(0, 0, width1, height);
        mRectSrc2 = new Rect(0, 0, bitH1, mBit2.getHeight());
        invalidate();
    }

    public void changePer(float per) {
        if (per < 0) {
            per = 0;
        }
        if (per > 100) {
            per = 100;
        }
        // Clamped to 0..100, then animated over one second from the current per, not from 0. An
        // animation still running is cancelled first.
        if (va != null) {
            va.cancel();
        }
        va = ValueAnimator.ofFloat(this.per, per);
        va.setDuration(1000);
        va.setInterpolator(new OvershootInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value back into per before recomputing, so a
                // later changePer starts from wherever the bar currently is.
                HorizontalView.this.per = (float) animation.getAnimatedValue();
                change2Src();
            }
        });
        va.start();
    }
}
