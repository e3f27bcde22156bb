// Stand-in for com.github.mikephil.charting.charts.Chart of the charting library: a plain View
// that keeps the data it is given and draws it in onDraw, with no touch input and no animation
// (the animate calls just redraw).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps the data it is given and, in onDraw, takes the padded area, puts the legend in a row at
 * its bottom, and passes the rest to the subclass's drawChart.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final XAxis mXAxis = new XAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final RectF mExtraOffsets = new RectF();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** The stand-in takes no touch input either way. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets.set(left, top, right, bottom);
    }

    /** Nothing is highlighted by the stand-in; the callers pass null to clear highlights. */
    public void highlightValues(Object[] highs) {
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption optionX,
                          Easing.EasingOption optionY) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, nothing at all is drawn here; the library draws its no-data text in the
        // middle of the view.
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(mExtraOffsets.left),
                getPaddingTop() + dp(mExtraOffsets.top),
                getWidth() - getPaddingRight() - dp(mExtraOffsets.right),
                getHeight() - getPaddingBottom() - dp(mExtraOffsets.bottom));
        // The legend always sits in one row at the bottom left, wherever its settings would place
        // it in the library. The description is never drawn here, although the library draws it at
        // the bottom right.
        if (mLegend.isEnabled()) {
            float size = dp(mLegend.getTextSize());
            area.bottom -= size * 1.6f;
            drawLegend(canvas, area.left, area.bottom + size * 1.3f, size);
        }
        if (area.width() > 0 && area.height() > 0) {
            drawChart(canvas, area);
        }
    }

    /** Draws the data inside the given area. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** One swatch and label per data set, in a row from the left. */
    protected void drawLegend(Canvas canvas, float x, float baseline, float size) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            x = drawLegendItem(canvas, x, baseline, size, set.getColor(0), set.getLabel());
        }
    }

    protected float drawLegendItem(Canvas canvas, float x, float baseline, float size, int color, String label) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mPaint);
        x += size * 1.2f;
        if (label != null) {
            mPaint.setColor(mLegend.getTextColor());
            mPaint.setTextSize(size);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, baseline, mPaint);
            x += mPaint.measureText(label);
        }
        return x + size;
    }

    /** Draws one line of text centred on x, with its baseline at y. */
    protected void drawCenteredText(Canvas canvas, String text, float x, float y, float sizePx, int color) {
        if (text == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(sizePx);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mPaint);
    }
}
