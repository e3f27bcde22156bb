// Stand-in for com.github.mikephil.charting.charts.PieChart of the charting library: draws each
// entry as an arc in its data set's colour, from the rotation angle on, with the value texts inside
// or outside the slices and an optional hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * Draws only the first data set: it sums the absolute entry values, gives each slice a share of
 * 360 degrees from the rotation angle, draws the hole over the slices, and then goes round again
 * to place the labels and values at each slice's middle angle.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows each slice's share in percent in place of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Where the first slice starts, in degrees clockwise from the right. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** The stand-in takes no touch input, so neither of these changes anything. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    @Override
    protected void drawLegend(Canvas canvas, float x, float baseline, float size) {
        for (IPieDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                x = drawLegendItem(canvas, x, baseline, size, set.getColor(i), set.getEntryForIndex(i).getLabel());
            }
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        IPieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        boolean outside = set instanceof PieDataSet
                && ((PieDataSet) set).getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float textSize = dp(set.getValueTextSize());
        float radius = Math.min(area.width(), area.height()) / 2f;
        if (outside && set.isDrawValuesEnabled()) {
            // Room for the value lines and texts around the pie.
            radius = Math.min(area.width() / 2f - textSize * 4f, area.height() / 2f - textSize * 1.5f) / 1.3f;
        }
        if (radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float space = set instanceof PieDataSet ? ((PieDataSet) set).getSliceSpace() : 0f;

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            // Slice space is drawn here as a white outline over each slice; the library leaves a
            // transparent gap between slices instead.
            if (space > 0f && set.getEntryCount() > 1) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(space));
                mPaint.setColor(Color.WHITE);
                canvas.drawArc(oval, angle, sweep, true, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }

        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String value = null;
            if (set.isDrawValuesEnabled()) {
                // With percent values, the text is formatted here with one decimal in the default
                // locale, and the data set's value formatter is not used; the library passes the
                // percentage to that formatter.
                value = mUsePercentValues ? String.format("%.1f %%", Math.abs(e.getValue()) / total * 100f)
                        : set.getFormattedValue(i, 0);
            }
            float inner = mDrawHole ? (1f + mHoleRadiusPercent / 100f) / 2f : 0.6f;
            if (mDrawEntryLabels && e.getLabel() != null) {
                drawCenteredText(canvas, e.getLabel(), cx + cos * radius * inner,
                        cy + sin * radius * inner + (value != null && !outside ? -textSize * 0.2f : textSize / 3f),
                        textSize, Color.WHITE);
            }
            if (value == null) {
                continue;
            }
            if (!outside) {
                drawCenteredText(canvas, value, cx + cos * radius * inner,
                        cy + sin * radius * inner + textSize, textSize, set.getValueTextColor());
                continue;
            }
            PieDataSet pie = (PieDataSet) set;
            float r1 = radius * pie.getValueLinePart1OffsetPercentage() / 100f;
            float r2 = radius * (1f + pie.getValueLinePart1Length());
            float x2 = cx + cos * r2;
            float y2 = cy + sin * r2;
            float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * pie.getValueLinePart2Length() * 0.5f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(pie.getValueLineColor());
            canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, mPaint);
            canvas.drawLine(x2, y2, x3, y2, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(value, x3 + (cos >= 0 ? 1 : -1) * dp(2f), y2 + textSize / 3f, mPaint);
        }
    }
}
