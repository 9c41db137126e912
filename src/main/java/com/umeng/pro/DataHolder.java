/*
 * Wraps a single Orientation value in an EmptyMarker2 subtype with a getter.
 */
package com.umeng.pro;

public class DataHolder extends EmptyMarker2{

    Orientation data;

    public DataHolder(Orientation data) {
        this.data = data;
    }

    public Orientation getData() {
        return data;
    }
}
