/*
 * Adds one settable color to a DataSet, starting at Color.rgb(255, 187, 115); getColor returns
 * whatever setColor last stored.
 */
package com.umeng.pro;

import android.graphics.Color;

import java.util.List;

public abstract class ColoredDataSet<T extends PaddedView> extends DataSet<T> implements IColoredDataSet<T> {

    protected int color = Color.rgb(255, 187, 115);

    public ColoredDataSet(List<T> yVals, String label) {
        super(yVals, label);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

}
