package com.umeng.pro;

/**
 * A view that follows the screen orientation.
 */
public interface OrientationAwareView extends BaseView2<OrientationAwarePresenter> {
    void setOrientation(Orientation orientation);
}
