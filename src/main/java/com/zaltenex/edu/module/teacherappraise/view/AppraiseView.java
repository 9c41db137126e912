/*
 * View contract for the appraisal dialog: show(url) opens that page in it.
 */
package com.zaltenex.edu.module.teacherappraise.view;

import com.umeng.pro.BaseView2;

interface AppraiseView extends BaseView2<AppraisePresenter> {
    void show(String url);
}
