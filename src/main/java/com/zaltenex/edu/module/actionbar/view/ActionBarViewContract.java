package com.zaltenex.edu.module.actionbar.view;

import com.umeng.pro.ip;

/**
 * The presenter drives these calls; an implementation may receive them before its widgets exist.
 */
interface ActionBarViewContract extends ip<ActionBarPresenter>{
    void show();

    void hide();

    void setVideoChecked(boolean checked);

    void setVideoVisible(boolean visible);

    void setDiscussChecked(boolean checked);
}
