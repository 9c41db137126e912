package com.umeng.pro;

/**
 * Presenter of the weike knowledge collection: loads the collected tasks and removes some of
 * them.
 */
public interface StatusListener {

    /**
     * Loads the collection of the weike class; useLoadingUI shows the loading dialog meanwhile.
     */
    void onStatusChanged(boolean useLoadingUI, int weikeId);

    /**
     * Changes the collection state of the tasks listed in receive.
     */
    void onResult(int linkId, int tabIndex, String receive);
}
