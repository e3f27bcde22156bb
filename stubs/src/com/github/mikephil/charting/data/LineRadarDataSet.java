// Stand-in for com.github.mikephil.charting.data.LineRadarDataSet of the charting library: the
// line and fill settings that line and radar data sets share.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {

    private float mLineWidth = 2.5f;
    private boolean mDrawFilled = false;
    private int mFillAlpha = 85;

    public LineRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    /** Highlights are never drawn by the stand-in. */
    public void setDrawHighlightIndicators(boolean enabled) {
    }
}
