/*
 * Draws a horizontal track with three coloured segments split at progress_3 and progress_4, a
 * vertical line image at progress_2 and a flag image at progress_1, each position taken as a
 * fraction of max. The flag image's height sets the layout: the track fills its lower half, and
 * onMeasure adds a quarter of that height. Both images are decoded once in init and reused on
 * every draw.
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

@SuppressLint("DrawAllocation")
public class IndicateProgressView extends View {


    /**
     * 未做处理的进度值
     */
    private int progress;

    /**
     * 各指示位置与分段位置的进度值
     */
    private int progress_1;
    private int progress_2;
    private int progress_3;
    private int progress_4;
    private int radius = 0;

    private Paint progressPaint;
    private Paint backPaint;
    private Paint indicateBackPaint;

    private int max = 100;

    Bitmap bitmap;
    Bitmap bitmap_1;


    public IndicateProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public IndicateProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flag_img_1);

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

        // Track length is the view width minus 22 dp; every position below scales against this
        // length.
        int width = getWidth() - DensityUtils.dp2px(getContext(), 22);
        int height = bitmap.getHeight();

        //初始化左段画笔颜色和位置
        RectF lowRectF = new RectF(0, bitmap.getHeight() / 2, width * getScale(progress_3), bitmap.getHeight());
        // The left segment is painted with the grey backPaint; the colour set here is replaced
        // before progressPaint is next used.
        progressPaint.setColor(getResources().getColor(R.color.blue));
        canvas.drawRoundRect(lowRectF, radius, radius, backPaint);

        //初始化中间段画笔颜色和位置
        RectF middleRectF = new RectF(width * getScale(progress_3), height / 2, width * getScale(progress_4), height);
        progressPaint.setColor(getResources().getColor(R.color.blue));
        canvas.drawRoundRect(middleRectF, radius, radius, progressPaint);

        //初始化最右段画笔颜色和位置
        RectF highRectF = new RectF(width * getScale(progress_4), height / 2, width, height);
        // The right segment runs from progress_4 to the full track length.
        progressPaint.setColor(getResources().getColor(R.color.orange_ff));
        canvas.drawRoundRect(highRectF, radius, radius, progressPaint);

        //最后画指示图片
        int top = (height * 3 - bitmap_1.getHeight() * 2) / 4;
        // top centres the line image on the track's middle at 3h/4: with h = 40 and a 20 px image,
        // top is (120 - 40) / 4 = 20, so it spans 20 to 40 around 30.
        RectF lineRectF = new RectF(width * getScale(progress_2), top,  width * getScale(progress_2) + bitmap_1.getWidth(), bitmap_1.getHeight() + top);
        canvas.drawBitmap(bitmap_1, null, lineRectF, indicateBackPaint);
        // The flag fills the full height and is stretched 5 dp wider, starting 5 dp left of its
        // position.
        RectF flagRectF = new RectF(width * getScale(progress_1) - DensityUtils.dp2px(getContext(), 5), 0, width * getScale(progress_1) + bitmap.getWidth(), height);
        canvas.drawBitmap(bitmap, null, flagRectF, indicateBackPaint);

    }

    /**
     * Width is always the given size whatever its mode; height is the exact size or the flag's
     * height, plus a quarter, so a 40 px flag gives 50 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height = 0;


        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = bitmap.getHeight();
        }
        //最终的高度为基础高度再加上其四分之一
        setMeasuredDimension(widthSize, height / 4 + height);

    }

    /**
     * 设置最大进度值
     *
     * @param max
     */
    public void setMax(int max) {
        // Does not repaint; the new max applies from the next draw.
        this.max = max;
    }


    public void setProgress(int progress) {

        this.progress = progress;
        postInvalidate();
    }

    public void setProgress_1(int progress) {
        this.progress_1 = progress;
        postInvalidate();
    }

    public void setProgress_2(int progress) {
        this.progress_2 = progress;
        postInvalidate();
    }

    /**
     * Unlike setProgress_1 and setProgress_2 this requests no repaint, so call it before one of
     * those or invalidate the view.
     */
    public void setProgress_3(int progress) {
        this.progress_3 = progress;
    }

    public void setProgress_4(int progress) {
        this.progress_4 = progress;
    }

    /**
     * Converts a progress value to a fraction of max, not clamped: with max 120, 30 gives 0.25,
     * which is 200 px on an 800 px track; max 0 gives 0 instead of dividing.
     */
    private float getScale(int progress) {
        float scaleProgress = 0;
        if (max == 0) {
            scaleProgress = 0;
        } else {
            scaleProgress = (float) progress / max;
        }
        return scaleProgress;
    }

}
