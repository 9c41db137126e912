package com.umeng.pro;

/**
 * onUpdate hands over the typed loading view. onComplete takes no arguments.
 */
public interface Listener<V extends LoadingView> {

    void onUpdate(V loadingView);

    void onComplete();
}
