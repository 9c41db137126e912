package com.zaltenex.edu.module.teacherappraise.view;

import com.umeng.pro.hp;

/**
 * AppraiseViewImpl attaches itself through a() inside setPresenter.
 */
public interface AppraisePresenter extends hp<AppraiseView> {

}
