/*
 * Minimal MVP view contract: the presenter is injected via setPresenter, and isActive says whether
 * the view can still be updated.
 */
package com.lorlanex.android.platform;

public interface MvpView<T> {

    void setPresenter(T presenter);
    boolean isActive();
}
