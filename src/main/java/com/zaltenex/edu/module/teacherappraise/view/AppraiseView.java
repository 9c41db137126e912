package com.zaltenex.edu.module.teacherappraise.view;

import com.umeng.pro.ip;

/**
 * Implemented by AppraiseViewImpl; show gets the page URL for the dialog.
 */
interface AppraiseView extends ip<AppraisePresenter> {
    void show(String url);
}
