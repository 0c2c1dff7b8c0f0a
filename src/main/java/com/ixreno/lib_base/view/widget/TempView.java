/*
 * Draws a first bitmap stretched over the whole view and a second one revealed from the left edge,
 * with the revealed share animated by changePer. onSizeChanged and each animation frame rebuild
 * the second pair of rectangles from perPoint, the value currently drawn, while per keeps the last
 * requested target.
 */
package com.ixreno.lib_base.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

/**
 * Draws two bitmaps into src/dst rectangles, the second one cut to perPoint percent of the width.
 * A bitmap that is not set is not drawn.
 */
public class TempView extends View {
    private Bitmap mBitMap1;
    private Bitmap mBitMap2;
    private Paint mPaint;
    private Rect src;
    private Rect src2;
    private RectF dst;
    private RectF dst2;
    private int width;
    private int height;
    /**
     * Share of the second bitmap drawn right now, in percent; only the animation frames write it,
     * and onSizeChanged reads it.
     */
    private float perPoint=0;
    private float perOld=0;
    private float per=0;
    private ValueAnimator valueAnimator;


    public TempView(Context context) {
        this(context,null);
    }

    public TempView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }


    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mBitMap1!=null)
            canvas.drawBitmap(mBitMap1, src, dst, mPaint);
        if(mBitMap2!=null)
            canvas.drawBitmap(mBitMap2, src2, dst2, mPaint);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width=w;
        height=h;
        dst=new RectF(0, 0, width, height);
        if(mBitMap1!=null) src=new Rect(0, 0, mBitMap1.getWidth(), mBitMap1.getHeight());
        // Both rectangles take the same share, so the visible part is not squashed: width 300,
        // bitmap width 500 and perPoint 40 give dst2 a right edge of 120 and src2 a right edge of
        // 200.
        dst2=new RectF( 0, 0, (int)(width*perPoint/100), height);
        if(mBitMap2!=null) src2=new Rect(0, 0, (int)(mBitMap2.getWidth()*perPoint/100), mBitMap2.getHeight());


    }


    //per  [0,100]
    public void changePer(float per){
        if(per>100){
            per=100;
        }else if(per<0){
            per=0;
        }
        // The animation starts from the previous target, not from perPoint, so a call made during
        // a running animation begins from where that earlier animation was heading.
        perOld=this.per;
        this.per=per;

        if(valueAnimator!=null) valueAnimator.cancel();
        valueAnimator=ValueAnimator.ofFloat(perOld,per);
        valueAnimator.setDuration(1000);
        // OvershootInterpolator carries perPoint past the target before it settles, so for a
        // moment the cut can go beyond the target and even above 100.
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               perPoint=(float)animation.getAnimatedValue();
               dst2=new RectF( 0, 0, (int)(width*perPoint/100), height);
               if(mBitMap2!=null) src2=new Rect(0, 0, (int)(mBitMap2.getWidth()*perPoint/100), mBitMap2.getHeight());
               invalidate();
            }
        });
        valueAnimator.start();
    }




}
