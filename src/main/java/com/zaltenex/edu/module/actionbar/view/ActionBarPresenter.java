/*
 * Presenter contract: forwards the video and discussion checkbox changes and receives its view
 * through the result callback.
 */
package com.zaltenex.edu.module.actionbar.view;

import com.umeng.pro.ResultCallback;

public interface ActionBarPresenter extends ResultCallback<ActionBarViewContract>{
    void onVideoChanged(boolean checked);

    void onDiscussChanged(boolean checked);
}
