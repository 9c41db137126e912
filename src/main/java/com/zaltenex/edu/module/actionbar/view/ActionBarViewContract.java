/*
 * View contract for the action bar: show or hide the whole bar and set the video and discussion
 * checkbox states.
 */
package com.zaltenex.edu.module.actionbar.view;

import com.umeng.pro.BaseView2;

interface ActionBarViewContract extends BaseView2<ActionBarPresenter>{
    void show();

    void hide();

    void setVideoChecked(boolean checked);

    void setVideoVisible(boolean visible);

    void setDiscussChecked(boolean checked);
}
