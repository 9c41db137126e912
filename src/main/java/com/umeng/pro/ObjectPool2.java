package com.umeng.pro;

/**
 * Contract for a pool handing out ObjectHolder instances by type id and width.
 */
public interface ObjectPool2 {

    int size();

    ObjectHolder obtain(int typeId, int objectWidth);

    void add(ObjectHolder resourceHolder);

    void remove(ObjectHolder oldResourceHolder);

    void release();
}
