package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class Range implements Serializable {
    public int from;
    public int to;

    // TODO generated
    public boolean contains(int arg0, int arg1) {
        return false;
    }

    // TODO generated
    public Object getAnchorPosition(int arg0) {
        return null;
    }

    // TODO generated
    public boolean isEqual(int arg0, int arg1) {
        return false;
    }

    // TODO generated
    public boolean isWrappedBy(int arg0, int arg1) {
        return false;
    }
}
