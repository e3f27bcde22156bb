// Stand-in for com.github.mikephil.charting.data.RadarDataSet of the charting library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> implements IRadarDataSet {

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Highlights are never drawn by the stand-in. */
    public void setDrawHighlightCircleEnabled(boolean enabled) {
    }
}
