/*
 * Draws a horizontal progress bar as three pieces along one line: the filled part, a text label
 * that moves with the end of the fill, and the unfilled part. setProgress clamps to 0..100 and
 * setmCurrentDrawText stores the label; each only triggers a redraw, so they can be called in any
 * order. onMeasure makes the view as tall as the taller of the bar and one line of text. onDraw
 * reserves room for the label and its gaps before splitting the rest by progress.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.briletix.sdpc.R;

/**
 * 带数值文字的横向进度条：已完成部分（颜色取 android:textColor）、文字、未完成部分依次排开。
 * 进度范围 0~100，文字由 setmCurrentDrawText 给出。
 */
public class NumberProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness and the gap on each side of the label, both 4dp converted to pixels.
     */
    private final float barHeight;
    private final float textOffset;
    private double progress;
    private String mCurrentDrawText = "";

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 4 * density;
        textOffset = 4 * density;
        // Reads android:textColor from the XML; when it is absent the blue colour resource is used
        // for both the fill and the label.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        int color = a.getColor(0, ContextCompat.getColor(context, R.color.blue));
        a.recycle();
        reachedPaint.setColor(color);
        textPaint.setColor(color);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        unreachedPaint.setColor(ContextCompat.getColor(context, R.color.gray_e1));
    }

    public void setProgress(double progress) {
        // Out-of-range values are pinned, e.g. 130 becomes 100 and -5 becomes 0, so the fill never
        // runs past the bar width computed in onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setmCurrentDrawText(String text) {
        mCurrentDrawText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.max(barHeight, textPaint.descent() - textPaint.ascent())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float textWidth = textPaint.measureText(mCurrentDrawText);
        // Width left for the bar after the label and its two gaps; e.g. 300px of content, a 40px
        // label and 4px gaps leave 252px, so progress 50 ends the fill at left + 126.
        float barWidth = right - left - textWidth - 2 * textOffset;
        float reachedEnd = left + (float) (barWidth * progress / 100);
        // At progress 0 the fill has no width and is skipped, so the label starts at the left edge
        // plus one gap.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Shifting the baseline by half of descent + ascent centres the text vertically on
        // centerY.
        canvas.drawText(mCurrentDrawText, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
