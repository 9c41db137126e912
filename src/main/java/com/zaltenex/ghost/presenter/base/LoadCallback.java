package com.zaltenex.ghost.presenter.base;

/**
 * A presenter's life with its view: attachView hands it the view, onStart detaches it again, and
 * onFinish releases the presenter for good.
 */
public interface LoadCallback<V> {

    void attachView(V view);

    void onStart();

    void onFinish();
}
