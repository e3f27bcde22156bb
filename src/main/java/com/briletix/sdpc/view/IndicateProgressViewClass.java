/*
 * Draws a horizontal indicator with a blue bar, a bottom-colored segment, a flag image and a
 * vertical line image, each placed at its own value scaled by max. The constructors decode both
 * images in init before any measure or draw, because onMeasure and onDraw read their sizes. The
 * flag image's height sets the view's height, and the bars fill the lower half of that height.
 * Every setter except setMax asks for a redraw.
 */
package com.briletix.sdpc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.briletix.sdpc.R;
import com.briletix.sdpc.utils.common.DensityUtils;

/**
 * Suppresses the lint warning about allocating objects while drawing, since onDraw creates new
 * RectF instances on every pass.
 */
@SuppressLint("DrawAllocation")
public class IndicateProgressViewClass extends View {
    private Paint backPaint;
    private Paint progressPaint;
    private Paint indicateBackPaint;
    /**
     * progress_1 places the flag, progress_2 places the vertical line, progress_3 is the right
     * edge of the filled bar and progress_4 is the left edge of the bottom-colored segment;
     * getScale divides each by max.
     */
    private int progress, progress_1, progress_2, progress_3, progress_4;
    /**
     * A radius of 0 gives the drawn rectangles square corners.
     */
    private int radius = 0;
    /**
     * The flag image's height drives both the bar's vertical span and the measured height;
     * bitmap_1 is drawn as the vertical line marker.
     */
    Bitmap bitmap, bitmap_1;
    private int max = 100;
    /**
     * Drawable resource id of the flag; setFlag replaces it and decodes the image again.
     */
    private int flagDraw = R.drawable.flag_img;
    /**
     * 底部颜色 默认橙色
     */
    private int bottomColor = R.color.orange_ff;

    public IndicateProgressViewClass(Context context) {
        super(context);
        init(context, null);
    }

    public IndicateProgressViewClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        getFlag();
        bitmap = BitmapFactory.decodeResource(getResources(), flagDraw);

        bitmap_1 = BitmapFactory.decodeResource(getResources(), R.drawable.yellow_vertical_line_1);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(getResources().getColor(R.color.gray_d4));
        backPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        indicateBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicateBackPaint.setStyle(Paint.Style.FILL);
        indicateBackPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All x positions are scaled against the view width minus 22dp, so a scale of 1 lands 22dp
        // short of the right edge.
        final int width = getWidth() - DensityUtils.dp2px(getContext(), 22);
        final int height = bitmap.getHeight();
        // The bar spans from half the flag height down to its full height; with a 40px flag and
        // width 300, progress_3 = 50 of max 100 gives the rectangle 0,20 to 150,40.
        RectF rect = new RectF(0, bitmap.getHeight() / 2, width * getScale(progress_3), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        RectF rect_1 = new RectF(0, height / 2, width * getScale(progress_3), height);
        progressPaint.setColor(getResources().getColor(R.color.blue));
        canvas.drawRoundRect(rect_1, radius, radius, progressPaint);
        //底部颜色，默认为橙色
        RectF rect_2 = new RectF(width * getScale(progress_4), height / 2, width, height);
        progressPaint.setColor(getResources().getColor(bottomColor));
        canvas.drawRoundRect(rect_2, radius, radius, progressPaint);
        // The flag starts 5dp left of its progress_1 position and spans the whole height, so it
        // rises above the bar.
        RectF rectRectF = new RectF(width * getScale(progress_1) - DensityUtils.dp2px(getContext(), 5), 0, width * getScale(progress_1) + bitmap.getWidth(), height);
        canvas.drawBitmap(bitmap, null, rectRectF, indicateBackPaint);
        // Centers the line image on 3/4 of the height, the middle of the bar; with height 40 and
        // line height 20, top = (120 - 40) / 4 = 20, so the line spans 20 to 40.
        int top = (height * 3 - bitmap_1.getHeight() * 2) / 4;
        RectF rect_3 = new RectF(width * getScale(progress_2), top, width * getScale(progress_2) + bitmap_1.getWidth(), bitmap_1.getHeight() + top);
        canvas.drawBitmap(bitmap_1, null, rect_3, indicateBackPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec whatever its mode; height is the exact size or the flag
        // height, plus a quarter, so a 40px flag measures 50px tall.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else {
            height = bitmap.getHeight();
        }
        setMeasuredDimension(sizeWidth, height + height / 4);
    }

    /**
     * 设置最大进度
     *
     * @param max
     */
    public void setMax(int max) {
        // Triggers no redraw, so a new max shows only on the next draw.
        this.max = max;
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // postInvalidate lets these setters be called from a non-UI thread.
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress_1(int progress) {
        this.progress_1 = progress;
        postInvalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress_2(int progress) {
        this.progress_2 = progress;
        postInvalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress_3(int progress) {
        this.progress_3 = progress;
        postInvalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress_4(int progress) {
        this.progress_4 = progress;
        postInvalidate();
    }

    /**
     * 获得当前进度的比例
     *
     * @param progress
     * @return
     */
    private float getScale(int progress) {
        // A max of 0 yields 0 instead of dividing by zero; there is no clamping, so 30 of 120
        // gives 0.25 and progress above max gives a scale above 1.
        float scale = 0;
        if (max == 0) {
            scale = 0;
        } else {
            scale = progress / (float) max;
        }
        return scale;
    }

    /**
     * 设置图片
     *
     * @param resId
     */
    public void setFlag(int resId) {
        // Only a redraw is posted, with no requestLayout, so a flag of a different height does not
        // change the measured height until the next layout.
        this.flagDraw = resId;
        bitmap = BitmapFactory.decodeResource(getResources(), flagDraw);
        postInvalidate();
    }

    /**
     * 获取图片
     */
    public int getFlag() {
        return flagDraw;
    }

    /**
     * 设置底部颜色
     *
     * @param resId
     */
    public void setBottomColor(int resId) {
        // Expects a color resource id, because onDraw passes it to getColor.
        this.bottomColor = resId;
        postInvalidate();
    }
}
