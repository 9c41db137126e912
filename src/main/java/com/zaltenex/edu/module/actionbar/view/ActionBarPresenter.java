package com.zaltenex.edu.module.actionbar.view;

import com.umeng.pro.hp;

/**
 * The view reports its two checkbox changes to the presenter through these callbacks.
 */
public interface ActionBarPresenter extends hp<ActionBarViewContract>{
    void onVideoChanged(boolean checked);

    void onDiscussChanged(boolean checked);
}
