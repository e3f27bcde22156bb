/*
 * Draws hintText followed by "%" centered on (x, y), as the center drawer for ArcProgress, with a
 * color and text size set in the constructor.
 */
package com.briletix.sdpc.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 中心字体
 */

public class OnTextCenter implements ArcProgress.OnCenterDraw {

    private int textColor = Color.GRAY;
    /**
     * Passed to setTextSize, so the unit is pixels.
     */
    private int textSize = 50;

    public OnTextCenter() {
    }

    public OnTextCenter(int textColor) {
        this.textColor = textColor;
    }

    public OnTextCenter(int textColor, int textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, RectF rectF, float x, float y, float bottomTextSize, String hintText) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(25);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        String text = hintText + "%";
        // Subtracting half the measured width centers the text horizontally on x.
        float tX = x - paint.measureText(text) / 2;
        // Because ascent is negative, shifting the baseline by -(descent + ascent) / 2 centers the
        // glyph box vertically on y.
        float tY = y - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, tX, tY, paint);
    }

}
