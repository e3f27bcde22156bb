// Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet of the charting library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
