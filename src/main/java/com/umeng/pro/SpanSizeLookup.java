/*
 * Returns how many spans the item at a position takes in a grid of spanCount spans.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public  interface SpanSizeLookup {

    int getSpanSize(@NonNull GridLayoutManager layoutManager, int position, int spanCount);
}
