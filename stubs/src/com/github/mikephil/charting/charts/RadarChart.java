// Stand-in for com.github.mikephil.charting.charts.RadarChart of the charting library: draws a
// plain web (one spoke per entry, rings at the y-axis label steps) and each data set as a polygon
// in its colour, with the x-axis labels at the spoke ends.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends Chart<RadarData> {

    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private boolean mDrawWeb = true;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Widths in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        int count = 0;
        for (IRadarDataSet set : mData.getDataSets()) {
            count = Math.max(count, set.getEntryCount());
        }
        float min = mYAxis.getAxisMinimum(Math.min(0f, mData.getYMin()));
        float max = mYAxis.getAxisMaximum(mData.getYMax());
        // Nothing at all is drawn, web included, when there are no entries or the range is empty,
        // e.g. every value 0 gives min = max = 0; the library instead widens an empty range by one
        // on each side.
        if (count == 0 || max <= min) {
            return;
        }
        float labelSize = dp(mXAxis.getTextSize());
        float cx = area.centerX();
        float cy = area.centerY();
        float radius = Math.min(area.width(), area.height()) / 2f - labelSize * 1.5f;
        if (radius <= 0) {
            return;
        }
        double step = 2 * Math.PI / count;

        if (mDrawWeb) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mWebLineWidth));
            mPaint.setColor(mWebColor);
            mPaint.setAlpha(mWebAlpha);
            for (int i = 0; i < count; i++) {
                canvas.drawLine(cx, cy, x(cx, radius, step * i), y(cy, radius, step * i), mPaint);
            }
            mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
            mPaint.setColor(mWebColorInner);
            mPaint.setAlpha(mWebAlpha);
            int rings = Math.max(1, mYAxis.getLabelCount() - 1);
            for (int r = 1; r <= rings; r++) {
                float rr = radius * r / rings;
                Path ring = new Path();
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        ring.moveTo(x(cx, rr, 0), y(cy, rr, 0));
                    } else {
                        ring.lineTo(x(cx, rr, step * i), y(cy, rr, step * i));
                    }
                }
                ring.close();
                canvas.drawPath(ring, mPaint);
            }
        }

        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IRadarDataSet iset = mData.getDataSetByIndex(j);
            if (iset.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < iset.getEntryCount(); i++) {
                // Values outside the axis range are clamped here, so they sit at the centre or on
                // the outer ring, while the library does not clamp and draws them past the web.
                float value = Math.max(min, Math.min(max, iset.getEntryForIndex(i).getY()));
                float rr = radius * (value - min) / (max - min);
                if (i == 0) {
                    path.moveTo(x(cx, rr, 0), y(cy, rr, 0));
                } else {
                    path.lineTo(x(cx, rr, step * i), y(cy, rr, step * i));
                }
            }
            path.close();
            float lineWidth = 2.5f;
            if (iset instanceof RadarDataSet) {
                RadarDataSet set = (RadarDataSet) iset;
                lineWidth = set.getLineWidth();
                if (set.isDrawFilledEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(0));
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(path, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(lineWidth));
            mPaint.setColor(iset.getColor(0));
            canvas.drawPath(path, mPaint);
            if (iset.isDrawValuesEnabled()) {
                for (int i = 0; i < iset.getEntryCount(); i++) {
                    float value = Math.max(min, Math.min(max, iset.getEntryForIndex(i).getY()));
                    float rr = radius * (value - min) / (max - min);
                    drawCenteredText(canvas, iset.getFormattedValue(i, j), x(cx, rr, step * i),
                            y(cy, rr, step * i), dp(iset.getValueTextSize()), iset.getValueTextColor());
                }
            }
        }

        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float rr = radius + labelSize * 0.8f;
            for (int i = 0; i < count; i++) {
                drawCenteredText(canvas, mXAxis.getFormattedLabel(i), x(cx, rr, step * i),
                        y(cy, rr, step * i) + labelSize / 3f, labelSize, mXAxis.getTextColor());
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            int labels = mYAxis.getLabelCount();
            for (int k = 0; k < labels; k++) {
                float value = min + k * (max - min) / (labels - 1);
                drawCenteredText(canvas, mYAxis.getFormattedLabel(value), cx,
                        cy - radius * k / (labels - 1), dp(mYAxis.getTextSize()), mYAxis.getTextColor());
            }
        }
    }

    /** The first spoke points up; the others follow clockwise. */
    private static float x(float cx, float r, double angle) {
        return (float) (cx + r * Math.sin(angle));
    }

    private static float y(float cy, float r, double angle) {
        return (float) (cy - r * Math.cos(angle));
    }
}
