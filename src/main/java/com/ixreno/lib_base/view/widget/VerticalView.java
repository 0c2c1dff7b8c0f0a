/*
 * Draws a first bitmap stretched over the whole view and, over it, the bottom part of a second
 * bitmap that rises from the bottom edge as per grows from 0 to 100. Both come from the
 * vertical_src attributes and must be BitmapDrawables; per starts from vertical_per. change2Src
 * turns per and offsetH into the second bitmap's source and destination rectangles, and changePer
 * animates per, calling change2Src on each frame.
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

public class VerticalView extends View {

    private Paint mPaint;
    private Bitmap mBit1;
    private Bitmap mBit2;
    private Rect mRectSrc1;
    private Rect mRectSrc2;
    private RectF mRectDst1;
    private RectF mRectDst2;
    private int width,height;
    private float per=0;// [0,100]
    private float offsetH=0;
    private ValueAnimator va;


    /**
     * The only constructor; a drawable that is not a BitmapDrawable throws ClassCastException at
     * the casts below.
     */
    public VerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.VerticalView);
        Drawable drawable1=ta.getDrawable(R.styleable.VerticalView_vertical_src_1);
        Drawable drawable2=ta.getDrawable(R.styleable.VerticalView_vertical_src_2);
        per=ta.getInt(R.styleable.VerticalView_vertical_per,0);
        ta.recycle();
        if(drawable1!=null){
            mBit1=((BitmapDrawable)drawable1).getBitmap();
            mRectSrc1=new Rect(0,0,mBit1.getWidth(),mBit1.getHeight());
        }

        if(drawable2!=null){
            mBit2=((BitmapDrawable)drawable2).getBitmap();
            mRectSrc2=new Rect(0,0,mBit2.getWidth(),mBit2.getHeight());
        }

    }

    private void init(){
        mPaint=new Paint();
        mPaint.setAntiAlias(true);

    }


    /**
     * Overrides draw rather than onDraw, so both bitmaps are painted after the background, content
     * and foreground that super.draw handles.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(mBit1!=null)
            canvas.drawBitmap(mBit1,mRectSrc1,mRectDst1,mPaint);
        if(mBit2!=null)
            canvas.drawBitmap(mBit2,mRectSrc2,mRectDst2,mPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width=w;
        height=h;
        mRectDst1=new RectF(0,0,width,height);
        // Full-size placeholder; change2Src replaces it right away when the second bitmap exists.
        mRectDst2=new RectF(0,0,width,height);
        change2Src();
    }


    /**
     * Does nothing without vertical_src_2. Example with offsetH 0, per 40, height 200 and a 100px-high bitmap
     * 2: p=0.6, top1=120 and top2=60, so the bottom 40% of the view shows the bottom 40% of the
     * bitmap.
     */
    private void change2Src(){
        if(mBit2==null) return;
        // Values above 100, such as those from the overshoot in changePer, are capped; exactly 100
        // skips the offsetH scaling.
        float perTemp=per>100?100:per;
        if(perTemp!=100){
            perTemp=perTemp*(1-offsetH*2);
        }
        float p=1-perTemp/100;
        float top1=height*p-height*offsetH;//dst位置
        int top2=(int)(p*mBit2.getHeight()-offsetH*mBit2.getHeight());

        // At 0 the second bitmap must vanish even with a non-zero offsetH: p is then 1, and
        // offsetH 0.1 with height 200 would give top1 180, so both tops are forced to the bottom,
        // which leaves zero-height rectangles.
        if(perTemp==0){
            top1=height;
            top2=mBit2.getHeight();
        }

        mRectDst2=new RectF(0,top1,width,height);
        mRectSrc2=new Rect(0,top2,mBit2.getWidth(),mBit2.getHeight());


        invalidate();
    }

    /**
     * The target is clamped to [0,100], and the animation starts from the current per, which may
     * still be mid-animation; that earlier animation is cancelled.
     */
    public void changePer(float curPer){
       if(curPer<0) curPer=0;
       if(curPer>100) curPer=100;
        if(va!=null) va.cancel();
        va=ValueAnimator.ofFloat(per,curPer);
        va.setDuration(1000);
        va.setInterpolator(new OvershootInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              // OvershootInterpolator can briefly push per above the target, even above 100, which
              // change2Src caps.
              per=(float)animation.getAnimatedValue();
              change2Src();
            }
        });
        va.start();
    }






}
