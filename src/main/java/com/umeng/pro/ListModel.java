package com.umeng.pro;

/**
 * Items by position, as an adapter reads them.
 */
public interface ListModel {
    int getCount();

    Object getItem(int position);
}
