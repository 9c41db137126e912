package com.zaltenex.ghost.presenter.base;

/**
 * A view driven by a presenter of type P; onFinish releases the view.
 */
public interface Destroyable<P> {

    void onFinish();
}
