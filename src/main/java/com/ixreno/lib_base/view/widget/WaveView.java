/*
 * Draws an animated water-fill progress bar: two copies of one sine wave, each shifted by its own
 * offset, are filled from their surface down to the bottom of the view inside a rounded-rectangle
 * clip. onSizeChanged must run before drawing, because it builds the sine table, the clip path and
 * the per-frame pixel speeds from the width. Each onDraw rotates the table into the two shifted
 * copies, paints them at a height set by progress out of max, advances both offsets, and requests
 * another redraw while waveHeight is above zero.
 */
package com.ixreno.lib_base.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.LogUtils;

public class WaveView extends View {
    /**
     * 每次重绘移动的距离(dp)
     */
    private static final int TRANSLATE_X_SPEED_ONE = 4;
    private static final int TRANSLATE_X_SPEED_TWO = 2;

    protected Context mContext;

    /**
     * 第一条波浪的X轴平移距离
     */
    private int mXOneOffset;
    /**
     * 第一条波浪每次向X轴右边平移的距离
     */
    private int mXOffsetSpeedOne;
    /**
     * 第二条波浪的X轴平移距离
     */
    private int mXTwoOffset;

    /**
     * 第二条波浪每次向X轴右边平移的距离
     */
    private int mXOffsetSpeedTwo;
    private Paint mWavePaint;
    private DrawFilter mDrawFilter;
    /**
     * 记录第一条波浪上面各个点的Y值
     */
    private float[] mYPositions;
    /**
     * 将Y轴坐标重新排列,记录第一条波浪重排后的Y的坐标
     */
    private float[] mResetOneYPositions;
    /**
     * 将Y轴坐标重新排列,记录第二条波浪重排后的Y的坐标
     */
    private float[] mResetTwoYPositions;
    private int max = 100;
    private int progress = 100;
    private int wavePaintColor;

    /**
     * wave高度.默认50
     */
    private float waveHeight;

    private int width;
    private int height;

    private int times = 0;
    long start = 0;
    long end = 0;
    private static final int WAVE_PAINT_COLOR = 0xc815bc83;
    private Path cirPath;
    /**
     * Eight corner radii in pixels, an x and y pair for each of the four corners of the clip path.
     */
    private float[] rect_adius = {10, 10, 10, 10, 10, 10, 10, 10};

    public WaveView(Context context) {
        super(context);
        init(context, null);

    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        // attrs is null when the view is built from code, and each read below then returns its
        // default; the array is recycled only after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        wavePaintColor = a.getColor(R.styleable.WaveProgressView_wave_color, WAVE_PAINT_COLOR);
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(wavePaintColor);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        int progress = a.getInt(R.styleable.WaveProgressView_progress, 30);
        // getDimension returns pixels, so the fallback 50 is used as raw pixels, not dp.
        waveHeight = a.getDimension(R.styleable.WaveProgressView_wave_height, 50);
        setProgress(progress);

        //圆角
        cirPath = new Path();
        a.recycle();
    }


    /**
     * Rebuilds everything that depends on the width. Speeds are scaled from a 330 dp reference
     * width with integer division: at density 3 and width 990 px, speed one is 12 * 990 / 990 = 12
     * px per frame, while small widths can round down to 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // One entry per pixel column, because onDraw reads index i for column i.
        mYPositions = new float[this.width];
        mResetOneYPositions = new float[this.width];
        mResetTwoYPositions = new float[this.width];
        // The offsets index these tables, so they start over at the new width.
        mXOneOffset = 0;
        mXTwoOffset = 0;

        /*
         * 将周期定为view总宽度
         */
        float mCycleFactorW = (float) (2 * Math.PI / this.width);
        for (int i = 0; i < this.width; i++) {
            mYPositions[i] = (float) (waveHeight * Math.sin(mCycleFactorW * i) - waveHeight);
        }

        cirPath.reset();
        cirPath.addRoundRect(new RectF(0, 0, this.width, this.height), rect_adius, Path.Direction.CW);
        /*
         * 按宽度换算速度，保证在不同分辨率手机的速度尽量保持一致
         */
        mXOffsetSpeedOne = dp2px(mContext, TRANSLATE_X_SPEED_ONE) * this.width / dp2px(mContext, 330);
        //dp换成px
        mXOffsetSpeedTwo = dp2px(mContext, TRANSLATE_X_SPEED_TWO) * this.width / dp2px(mContext, 330);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // times counts frames, and a frame that takes more than 100 ms is logged with that count.
        times++;
        start = System.currentTimeMillis();
        canvas.setDrawFilter(mDrawFilter);
        canvas.save();
        canvas.clipPath(cirPath);
        // *******************画波浪*******************
        resetPositionY();
        // Surface line in pixels: height 202, progress 30, max 100 gives 202 - 0.3 * 200 = 142.
        // Subtracting a table value puts each crest on this line and troughs up to 2*waveHeight
        // below it.
        float waveStartY = this.height - (float) progress / max * (this.height - 2);
        // Both lines use one paint, so where they overlap the color is applied twice and a
        // translucent color looks darker.
        for (int i = 0; i < this.width; i++) {
            // 绘制第一条水波纹
            canvas.drawLine(i, waveStartY - mResetOneYPositions[i], i, this.height, mWavePaint);
            // 绘制第二条水波纹
            canvas.drawLine(i, waveStartY - mResetTwoYPositions[i], i, this.height, mWavePaint);
        }


        canvas.restore();
        // *******************波浪平移*******************
        mXOneOffset += mXOffsetSpeedOne;
        // Offsets wrap to 0 once they reach the width, which keeps them usable as start indexes in
        // resetPositionY.
        mXTwoOffset += mXOffsetSpeedTwo;

        // 如果第一条波已经移动一个完整的波形
        if (mXOneOffset >= width) {
            mXOneOffset = 0;
        }
        // 如果第二条波已经移动一个完整的波形
        if (mXTwoOffset > width) {
            mXTwoOffset = 0;
        }

        // 引发view重画。一般在非UI线程的使用
        if (waveHeight > 0) {
            // Requesting the next frame from inside onDraw is what drives the animation; a
            // waveHeight of 0 or less stops it after this frame.
            postInvalidate();
        }
        end = System.currentTimeMillis();
        if (end - start > 100) {

            LogUtils.e(times + "--end--->" + end + "--->" + (end - start));
        }
    }

    public void setWavePaintColor(int wavePaintColor) {
        this.wavePaintColor = wavePaintColor;
        mWavePaint.setColor(wavePaintColor);
    }

    /**
     * 重新定义Y轴坐标，按当前平移距离重排两条波浪的Y值
     */
    private void resetPositionY() {
        // mXOneOffset代表当前第一条水波纹要移动的距离
        int yOneInterval = mYPositions.length - mXOneOffset;
        // 使用System.arraycopy方式重新填充第一条波纹的数据
        System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0, yOneInterval);
        // Rotates the table left by the offset: width 100 and offset 30 copy source 30..99 to
        // 0..69, then 0..29 to 70..99. An offset outside 0..length makes arraycopy throw.
        System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval, mXOneOffset);

        int yTwoInterval = mYPositions.length - mXTwoOffset;
        System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0,
                yTwoInterval);
        System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval, mXTwoOffset);
    }

    private int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * The sine table is built from waveHeight only in onSizeChanged; here the value also decides
     * whether onDraw keeps scheduling frames.
     */
    @SuppressLint("DefaultLocale")
    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
        postInvalidate();
    }
}
