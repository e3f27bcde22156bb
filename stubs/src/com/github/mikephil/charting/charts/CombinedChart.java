// Stand-in for com.github.mikephil.charting.charts.CombinedChart of the charting library: draws
// its bar data, then its line data over it, on the same axes (see BarLineChartBase).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    private boolean mDrawBarShadow = false;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Nothing is highlighted by the stand-in. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected float getXPadding() {
        return mData.getBarData() == null ? 0f : mData.getBarData().getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (mData.getBarData() != null) {
            drawBars(canvas, mData.getBarData(), mDrawBarShadow);
        }
        if (mData.getLineData() != null) {
            drawLines(canvas, mData.getLineData());
        }
    }
}
