package com.zaltenex.edu.module.discuss.view;

import com.umeng.pro.hp;

/**
 * Presenter for the discussion tab. It attaches a DiscussViewContract.
 */
public interface DiscussPresenter extends hp<DiscussViewContract> {

}
