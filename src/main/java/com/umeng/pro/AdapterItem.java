package com.umeng.pro;

/**
 * An element of the app's recycler-view adapters: type() is the view type the adapter builds it with.
 */
public interface AdapterItem {

    int type();
}
