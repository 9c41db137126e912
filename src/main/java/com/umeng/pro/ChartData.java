/*
 * Holds a list of chart data sets and caches their overall x and y extremes, plus separate y
 * extremes for left-axis and right-axis sets. Four paths rerun calcMinMax: the varargs
 * constructor, notifyDataChanged, clearDataSets and applyRange. The cached bounds stay current
 * only if callers use one of them after changing the sets. Every max starts at -Float.MAX_VALUE
 * and every min at Float.MAX_VALUE, and the axis getters treat these as meaning that no set uses
 * that axis.
 */
package com.umeng.pro;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends ChartDataSet<? extends PaddedView>> {
    /**
     * -3.4028235E38f equals -Float.MAX_VALUE. Any real value beats these starting bounds, and a
     * bound left untouched keeps them as a no-data sentinel.
     */
    protected float leftMax = -3.4028235E38f;
    protected float leftMin = Float.MAX_VALUE;
    protected List<T> mDataSets = new ArrayList();
    protected float rightMax = -3.4028235E38f;
    protected float rightMin = Float.MAX_VALUE;
    protected float xMax = -3.4028235E38f;
    protected float xMin = Float.MAX_VALUE;
    protected float yMax = -3.4028235E38f;
    protected float yMin = Float.MAX_VALUE;

    public ChartData() {
    }

    private List<T> toList(T[] sets) {
        List<T> retVal = new ArrayList();
        for (T add : sets) {
            retVal.add(add);
        }
        return retVal;
    }

    /**
     * Copies the varargs array into a new list, then computes the bounds at once so the getters
     * are valid right after construction.
     */
    public ChartData(T... dataSets) {
        this.mDataSets = toList(dataSets);
        notifyDataChanged();
    }

    /**
     * Falls back to the other axis when this one has no sets. With only right-axis sets whose min
     * is 5, getYMin(LEFT) returns 5 rather than Float.MAX_VALUE. If neither axis has sets, the
     * sentinel is returned.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            if (this.leftMin == Float.MAX_VALUE) {
                return this.rightMin;
            }
            return this.leftMin;
        } else if (this.rightMin == Float.MAX_VALUE) {
            return this.leftMin;
        } else {
            return this.rightMin;
        }
    }

    public int getDataSetCount() {
        if (this.mDataSets == null) {
            return 0;
        }
        return this.mDataSets.size();
    }

    public List<T> getDataSets() {
        return this.mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : this.mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Returns the first set with the strictly largest entry count, so ties keep the earlier set.
     * Returns null when there are no sets.
     */
    public T getMaxEntryCountSet() {
        if (this.mDataSets == null || this.mDataSets.isEmpty()) {
            return null;
        }
        T max = this.mDataSets.get(0);
        for (T set : this.mDataSets) {
            if (set.getEntryCount() > max.getEntryCount()) {
                max = set;
            }
        }
        return max;
    }

    public float getXMax() {
        return this.xMax;
    }

    public float getXMin() {
        return this.xMin;
    }

    public float getYMax() {
        return this.yMax;
    }

    public float getYMinValue() {
        return this.yMin;
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * Lets each set recompute its y bounds from boundLow and boundHigh, then rebuilds the
     * chart-wide bounds from those per-set values.
     */
    public void applyRange(float boundLow, float boundHigh) {
        for (T dataSet : this.mDataSets) {
            dataSet.calcMinMaxY(boundLow, boundHigh);
        }
        calcMinMax();
    }

    public T getFirstRight(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                return dataSet;
            }
        }
        return null;
    }

    /**
     * First resets the overall bounds and widens them set by set. Then it resets the axis bounds
     * and rebuilds each one from the first set on that axis, scanning every set on the same axis.
     * A null list leaves every cached bound untouched.
     */
    protected void calcMinMax() {
        if (this.mDataSets != null) {
            this.yMax = -3.4028235E38f;
            this.yMin = Float.MAX_VALUE;
            this.xMax = -3.4028235E38f;
            this.xMin = Float.MAX_VALUE;
            for (T set : this.mDataSets) {
                this.calcMinMaxForDataSet(set);
            }
            this.leftMax = -3.4028235E38f;
            this.leftMin = Float.MAX_VALUE;
            this.rightMax = -3.4028235E38f;
            this.rightMin = Float.MAX_VALUE;
            T leftset = getFirstLeft(this.mDataSets);
            if (leftset != null) {
                this.leftMax = leftset.getYMax();
                this.leftMin = leftset.getYMin();
                for (T dataSet : this.mDataSets) {
                    if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                        if (dataSet.getYMin() < this.leftMin) {
                            this.leftMin = dataSet.getYMin();
                        }
                        if (dataSet.getYMax() > this.leftMax) {
                            this.leftMax = dataSet.getYMax();
                        }
                    }
                }
            }
            T rightset = getFirstRight(this.mDataSets);
            if (rightset != null) {
                this.rightMax = rightset.getYMax();
                this.rightMin = rightset.getYMin();
                for (T dataSet2 : this.mDataSets) {
                    if (dataSet2.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                        if (dataSet2.getYMin() < this.rightMin) {
                            this.rightMin = dataSet2.getYMin();
                        }
                        if (dataSet2.getYMax() > this.rightMax) {
                            this.rightMax = dataSet2.getYMax();
                        }
                    }
                }
            }
        }
    }

    /**
     * Widens the running overall bounds with one set. A set whose axis is not LEFT counts toward
     * the right-axis bounds.
     */
    protected void calcMinMaxForDataSet(T set) {
        if (this.yMax < set.getYMax()) {
            this.yMax = set.getYMax();
        }
        if (this.yMin > set.getYMin()) {
            this.yMin = set.getYMin();
        }
        if (this.xMax < set.getXMax()) {
            this.xMax = set.getXMax();
        }
        if (this.xMin > set.getXMin()) {
            this.xMin = set.getXMin();
        }
        if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (this.leftMax < set.getYMax()) {
                this.leftMax = set.getYMax();
            }
            if (this.leftMin > set.getYMin()) {
                this.leftMin = set.getYMin();
            }
            return;
        }
        if (this.rightMax < set.getYMax()) {
            this.rightMax = set.getYMax();
        }
        if (this.rightMin > set.getYMin()) {
            this.rightMin = set.getYMin();
        }
    }

    protected T getFirstLeft(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                return dataSet;
            }
        }
        return null;
    }

    /**
     * Empties the list in place. The recalculation then finds no sets, so every bound returns to
     * its sentinel.
     */
    public void clearDataSets() {
        if (this.mDataSets != null) {
            this.mDataSets.clear();
        }
        notifyDataChanged();
    }

    /**
     * Uses the same fallback as getYMin: an axis with no sets reports the other axis's max. For
     * example, with only left sets whose max is 9, RIGHT also gives 9.
     */
    public float getYMaxForAxis(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            if (this.leftMax == -3.4028235E38f) {
                return this.rightMax;
            }
            return this.leftMax;
        } else if (this.rightMax == -3.4028235E38f) {
            return this.leftMax;
        } else {
            return this.rightMax;
        }
    }

    /**
     * An index at or past the set count gives null. Otherwise the chosen set looks up the entry by
     * the target's x and y.
     */
    public PaddedView getEntryForHighlight(TouchTarget touchTarget) {
        if (touchTarget.getDataSetIndex() >= this.mDataSets.size()) {
            return null;
        }
        return this.mDataSets.get(touchTarget.getDataSetIndex()).getEntryForXValue(touchTarget.getX(), touchTarget.getY());
    }

    /**
     * Bounds-checked lookup that returns null for a null list or an index outside 0..size-1.
     */
    public T getDataSetByIndex(int index) {
        if (this.mDataSets == null || index < 0 || index >= this.mDataSets.size()) {
            return null;
        }
        return this.mDataSets.get(index);
    }
}
