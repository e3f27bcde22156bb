// Stand-in for com.github.mikephil.charting.interfaces.datasets.IDataSet of the charting library:
// what the stand-in charts read from any data set when they draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    /** The colour of the entry at the given index (the colours repeat when there are fewer). */
    int getColor(int index);

    void setValueFormatter(IValueFormatter f);

    /** The value text of an entry, through the formatter the caller set if any. */
    String getFormattedValue(int index, int dataSetIndex);

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();
}
