/*
 * Holds the OrientationAwareView given to accept and passes the orientation of each
 * OrientationChangedEvent to it until onEnd clears it.
 */
package com.umeng.pro;

/**
 * 把屏幕方向变化（OrientationChangedEvent）转给 OrientationAwareView
 */
public class OrientationAwarePresenterImpl extends BaseView implements OrientationAwarePresenter {
    private OrientationAwareView view;

    @Override
    public void accept(OrientationAwareView view) {
        this.view = view;
    }

    @Override
    public void onEnd() {
        view = null;
    }

    public void onEventMainThread(OrientationChangedEvent event) {
        // Events that arrive before accept or after onEnd are dropped.
        if (view != null) {
            view.setOrientation(event.getOrientation());
        }
    }
}
