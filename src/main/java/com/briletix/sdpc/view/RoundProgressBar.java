/*
 * Draws a grey ring with a blue arc over it that starts at 12 o'clock and covers progress/max of
 * the circle. Both values are read once from android:max and android:progress in the XML, with
 * defaults of 100 and 0. They are final, so the arc stays as inflated.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.briletix.sdpc.R;

/**
 * 圆环进度：灰色底环上画出 android:progress / android:max 比例的蓝色圆弧
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private final int progress;
    private final int max;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.progress});
        max = a.getInt(0, 100);
        progress = a.getInt(1, 0);
        a.recycle();
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke width is subtracted because the stroke is centred on the radius; this keeps
        // the ring's outer edge inside the view.
        float radius = (Math.min(getWidth(), getHeight()) - strokeWidth) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_e1));
        canvas.drawCircle(cx, cy, radius, paint);
        if (max > 0 && progress > 0) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
            // Progress is capped at max, e.g. 30 of 120 sweeps 90 degrees. The max > 0 check above
            // keeps this from dividing by zero.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
