/*
 * MVP view contract extended with startLoad and stopLoad calls that presenters use to drive
 * loading.
 */
package com.lorlanex.android.platform;

public interface LifecycleView<T> extends MvpView<T> {

    void startLoad();
    void stopLoad();
}
