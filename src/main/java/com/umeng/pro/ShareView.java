package com.umeng.pro;

/**
 * The share dialog of the live room.
 */
public interface ShareView extends BaseView2<ShareComponentContract.Presenter> {
    void showShare();
}
