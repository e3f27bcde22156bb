// Stand-in for com.github.mikephil.charting.interfaces.datasets.IPieDataSet of the charting library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
}
