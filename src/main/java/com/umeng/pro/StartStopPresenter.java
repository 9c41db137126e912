package com.umeng.pro;

/**
 * Presenter 接口
 *
 * @param <V> view的类型
 */
public interface StartStopPresenter<V extends LoadingView> extends Listener<V> {

    /**
     * Lifecycle hooks for beginning and ending the presenter's work for its view.
     */
    void start();

    void stop();
}
