/*
 * Implements Module with no state; its constructor accepts a ChartComponents and discards it.
 */
package com.umeng.pro;

public class DelegatingWrapper implements Module {

    public DelegatingWrapper(ChartComponents chartComponents) {
    }
}
