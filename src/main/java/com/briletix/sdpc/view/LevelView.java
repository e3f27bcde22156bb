/*
 * Draws a gauge: a background image picked by percent band, scaled to a 396x255 design size, with
 * a triangular needle rotated in proportion to percent. calcSize converts every design measurement
 * from a 720px-wide design to the device's screen width. onDraw decodes and scales the background
 * again on every pass. setPercent clamps to 0 to 100 and redraws.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.briletix.sdpc.R;

public class LevelView extends View {
    /**
     * 百分比
     */
    private double percent = 0;
    /**
     * 默认指示器颜色
     */
    private int indicatorColor = Color.parseColor("#FFD93D");
    /**
     * 仪表照片的间距 px
     */
    private int backgroundSpace = 30;
    /**
     * Shared by the bitmap-scaling draw and the needle; its color is set just before the needle is
     * drawn.
     */
    private Paint paint;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //仪表
        int src = analysisBackground();
        // Decoded on each draw and recycled once it has been copied into the scaled bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), src);
        Bitmap bitmapScale = Bitmap.createBitmap(calcSize(396), calcSize(255), bitmap.getConfig());
        bitmapScale.setHasAlpha(bitmap.hasAlpha());
        Matrix matrix = new Matrix();
        int width = calcSize(396);
        int height = calcSize(255);
        // Stretches the decoded image to the design size; on a 1080px-wide screen 396 becomes 594,
        // so a 300px-wide source scales by 1.98.
        matrix.setScale(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight());
        new Canvas(bitmapScale).drawBitmap(bitmap, matrix, paint);
        bitmap.recycle();
        canvas.drawBitmap(bitmapScale, calcSize(backgroundSpace), calcSize(backgroundSpace), null);
        //指示器
        canvas.translate(bitmapScale.getWidth() / 2 + calcSize(backgroundSpace), bitmapScale.getWidth() / 2 + calcSize(backgroundSpace));
        canvas.rotate(-190);
        Path path = new Path();
        // Before rotation the needle lies on the x axis, with its point at width/2 - 25 design
        // units and a 14-unit-tall base at width/2 + 15.
        path.moveTo(width / 2 - calcSize(25), 0);
        path.lineTo(width / 2 + calcSize(15), calcSize(7));
        path.lineTo(width / 2 + calcSize(15), -calcSize(7));
        path.close();
        paint.setColor(indicatorColor);
        // percent / 100 * 200 degrees; 50% adds 100, for a net angle of -90.
        canvas.rotate((float) (percent * 1d / 100 * 200));
        canvas.drawPath(path, paint);
    }

    /**
     * 根据百分比选择图片
     *
     * @return
     */
    private int analysisBackground() {
        // Bands are checked from the top down: 85 and above, 55, 25, 10, then below 10; 60 picks
        // ic_level_b.
        if (percent >= 85) {
            return R.drawable.ic_level_a;
        } else if (percent >= 55) {
            return R.drawable.ic_level_b;
        } else if (percent >= 25) {
            return R.drawable.ic_level_c;
        } else if (percent >= 10) {
            return R.drawable.ic_level_d;
        } else {
            return R.drawable.ic_level_e;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY keeps the given size, AT_MOST caps it at the design size and UNSPECIFIED uses
        // the design size; the width adds the margin on both sides, the height only once.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(calcSize(backgroundSpace * 2 + 396), widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = calcSize(backgroundSpace * 2 + 396);
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(calcSize(backgroundSpace + 255), heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = calcSize(backgroundSpace + 255);
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 获取百分比
     *
     * @return
     */
    public double getPercent() {
        return percent;
    }

    /**
     * 设置指示器颜色
     *
     * @param color
     */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * 设置百分比
     *
     * @param percent
     */
    public void setPercent(double percent) {
        // Values out of range are clamped, so needle rotation never goes past the 0 to 200 degree
        // sweep.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        this.percent = percent;
        invalidate();
    }

    /**
     * 设计图720p px
     *
     * @param size
     * @return
     */
    private int calcSize(int size) {
        // Scales by the full screen width from system metrics, not by the view width, and
        // truncates; 30 on a 1080px screen gives 45.
        return (int) (size * 1f / 720 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }

}
