/*
 * A presenter that reports its component type and attaches to, then detaches from, a
 * ValueResolver.
 */
package com.umeng.pro;

public interface Presenter {

    /**
     * presenter 类型
     */
    ComponentType getType();

    void attach(ValueResolver outer);

    /**
     * 分离
     */
    void detach();

}
