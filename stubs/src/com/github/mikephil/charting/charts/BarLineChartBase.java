// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase of the charting library: the
// x/y axes, grid and borders shared by bar, line and combined charts, and the plain drawing of
// bars (rectangles) and lines (polylines) on them. Zooming and dragging are not offered.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Lays out the chart on each draw: it takes the x and y ranges from the data and the axis
 * settings, shrinks the area for the axis labels, draws the grid and axes, then clips the canvas
 * and calls the subclass's drawData, which places values with px and py.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;

    /** The content rectangle and the value ranges of the current draw. */
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** The stand-in neither zooms nor drags, whatever these are set to. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    /** The stand-in draws no markers. */
    public void setDrawMarkers(boolean enabled) {
    }

    /** Room left of the first and right of the last x value (half a bar for bar data). */
    protected abstract float getXPadding();

    /** Draws the data sets; px and py map values into the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float pad = getXPadding();
        mXMin = mXAxis.getAxisMinimum(mData.getXMin() - pad);
        mXMax = mXAxis.getAxisMaximum(mData.getXMax() + pad);
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        float dataYMin = Math.min(0f, mData.getYMin());
        float dataYMax = mData.getYMax();
        dataYMax += (dataYMax - dataYMin) * mAxisLeft.getSpaceTop() / 100f;
        // Both y axes use this one range, taken from the left axis; the library gives each y axis
        // its own range, from the data sets that depend on it.
        mYMin = mAxisLeft.getAxisMinimum(dataYMin);
        mYMax = mAxisLeft.getAxisMaximum(dataYMax);
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }

        // Room for the labels: y labels at the sides, x labels above or below.
        mContent.set(area);
        float yText = dp(mAxisLeft.getTextSize());
        mContent.top += yText / 2f;
        mContent.bottom -= yText / 2f;
        mContent.left += labelRoom(mAxisLeft);
        mContent.right -= labelRoom(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float room = dp(mXAxis.getTextSize()) * 1.5f;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                mContent.bottom -= room;
            } else {
                mContent.top += room;
            }
        }
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        mPaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mContent.left);
        drawYAxis(canvas, mAxisRight, mContent.right);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(mContent.left, area.top, mContent.right, mContent.bottom);
        drawData(canvas);
        canvas.restore();
        mPaint.setPathEffect(null);

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(mBorderColor);
            canvas.drawRect(mContent, mPaint);
        }
    }

    private float labelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            String label = axis.getFormattedLabel(mYMin + i * (mYMax - mYMin) / (count - 1));
            width = Math.max(width, mPaint.measureText(label));
        }
        return width + dp(6f);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        int count = axis.getLabelCount();
        float size = dp(axis.getTextSize());
        for (int i = 0; i < count; i++) {
            // Labels are spaced evenly over the whole range in getLabelCount steps; the library
            // rounds the interval to a readable step instead.
            float value = mYMin + i * (mYMax - mYMin) / (count - 1);
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(axis.getTextColor());
                mPaint.setTextSize(size);
                mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(value), left ? x - dp(3f) : x + dp(3f),
                        y + size / 3f, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            // The axis line is always grey here; the library draws it in the axis's line colour,
            // which is grey by default.
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float size = dp(mXAxis.getTextSize());
        // Labels are spaced by the granularity, doubled until at most 15 steps fit the range, and
        // not by the axis label count as in the library. For example, a range of 0 to 40 with
        // granularity 1 goes to step 2, then 4, and gets labels at 0, 4, and so on up to 40.
        float step = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        while ((mXMax - mXMin) / step > 15f) {
            step *= 2f;
        }
        float shift = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        int first = (int) Math.ceil(mXMin / step - 1e-4);
        for (int i = first; i * step + shift <= mXMax + 1e-4; i++) {
            float value = i * step + shift;
            if (value < mXMin - 1e-4) {
                continue;
            }
            float x = px(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(value);
                mPaint.setTextSize(size);
                float half = mPaint.measureText(label) / 2f;
                x = Math.max(half, Math.min(getWidth() - half, x));
                drawCenteredText(canvas, label, x, bottom ? mContent.bottom + size * 1.2f
                        : mContent.top - size * 0.4f, size, mXAxis.getTextColor());
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? mContent.bottom : mContent.top;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
    }

    /** Each bar as a rectangle from zero to its value, in its data set's colour for its index. */
    protected void drawBars(Canvas canvas, BarData data, boolean drawShadow) {
        float half = data.getBarWidth() / 2f;
        float base = py(Math.max(mYMin, Math.min(mYMax, 0f)));
        for (int j = 0; j < data.getDataSetCount(); j++) {
            IBarDataSet set = data.getDataSetByIndex(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                mPaint.setStyle(Paint.Style.FILL);
                if (drawShadow && set instanceof BarDataSet) {
                    mPaint.setColor(((BarDataSet) set).getBarShadowColor());
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float top = py(e.getY());
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                if (set.isDrawValuesEnabled()) {
                    drawCenteredText(canvas, set.getFormattedValue(i, j), (left + right) / 2f,
                            Math.min(top, base) - dp(2f), dp(set.getValueTextSize()), set.getValueTextColor());
                }
            }
        }
    }

    /** Each line data set as a polyline through its entries, with circles at the points. */
    protected void drawLines(Canvas canvas, LineData data) {
        for (int j = 0; j < data.getDataSetCount(); j++) {
            ILineDataSet iset = data.getDataSetByIndex(j);
            if (!(iset instanceof LineDataSet) || iset.getEntryCount() == 0) {
                continue;
            }
            LineDataSet set = (LineDataSet) iset;
            Path path = new Path();
            // Entries are always joined by straight segments here; the library can also draw
            // stepped and curved lines, following the data set's mode.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), mContent.bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(0));
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            mPaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawCenteredText(canvas, set.getFormattedValue(i, j), x, y - dp(6f),
                            dp(set.getValueTextSize()), set.getValueTextColor());
                }
            }
        }
    }
}
