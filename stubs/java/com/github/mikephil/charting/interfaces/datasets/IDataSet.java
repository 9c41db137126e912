// Stand-in for MPAndroidChart (not served here): the entries of one data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getEntryIndex(Entry entry);
}
