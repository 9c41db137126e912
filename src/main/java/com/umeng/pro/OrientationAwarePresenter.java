package com.umeng.pro;

/**
 * Tells its OrientationAwareView the current screen orientation.
 */
public interface OrientationAwarePresenter extends ResultCallback<OrientationAwareView> {
}
