package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class Range implements Serializable {
    public int from;
    public int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /** True when from..to lies inside this range. */
    public boolean contains(int start, int end) {
        return this.from <= start && this.to >= end;
    }

    /** True when this range covers exactly start..end, in either order. */
    public boolean isEqual(int start, int end) {
        return (this.from == start && this.to == end) || (this.from == end && this.to == start);
    }

    /** True when start or end falls strictly inside this range. */
    public boolean isWrappedBy(int start, int end) {
        return (start > this.from && start < this.to) || (end > this.from && end < this.to);
    }

    /** The nearer end of the range for a caret at value. */
    public int getAnchorPosition(int value) {
        if ((value - this.from) - (this.to - value) >= 0) {
            return this.to;
        }
        return this.from;
    }

}
