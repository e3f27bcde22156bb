/*
 * Draws a 270-degree gray track with an opening at the bottom and a blue arc over it covering the
 * progress share of the sweep. It then hands the center area to an optional OnCenterDraw callback.
 * Each setter stores its value and invalidates, so onDraw always works from the latest progress,
 * value and callback.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.briletix.sdpc.R;

/**
 * 圆弧进度（0~100）：底部开口的270度灰色圆弧上画出进度部分，中心内容交给 OnCenterDraw 绘制
 */
public class ArcProgress extends View {

    /**
     * Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at 45, which
     * leaves the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    /**
     * 绘制圆弧中心的内容
     */
    public interface OnCenterDraw {
        /**
         * @param rectF       圆弧所在的矩形
         * @param x           中心x
         * @param y           中心y
         * @param strokeWidth 圆弧宽度
         * @param value       setValue 设置的值
         */
        void draw(Canvas canvas, RectF rectF, float x, float y, float strokeWidth, String value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private final float strokeWidth;
    private int progress;
    private String value;
    private OnCenterDraw onCenterDraw;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels; it also sets how far the arc is inset from the view's edge.
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 draws as full and -5 as empty.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setValue(String value) {
        this.value = value;
        invalidate();
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the path, so subtracting its full width keeps it inside the
        // view. A 200-pixel view with a 24-pixel stroke gets radius 88.
        float radius = (Math.min(getWidth(), getHeight()) - strokeWidth) / 2f;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        rectF.set(x - radius, y - radius, x + radius, y + radius);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_e1));
        canvas.drawArc(rectF, START_ANGLE, SWEEP_ANGLE, false, paint);
        // Skipped at zero, since the round cap would still draw a dot.
        if (progress > 0) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
            // Progress 50 gives 270 * 50 / 100 = a 135-degree sweep.
            canvas.drawArc(rectF, START_ANGLE, SWEEP_ANGLE * progress / 100, false, paint);
        }
        if (onCenterDraw != null) {
            onCenterDraw.draw(canvas, rectF, x, y, strokeWidth, value);
        }
    }
}
