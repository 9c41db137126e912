/*
 * Presenter type for the discussion panel, which receives its view through the inherited accept
 * call.
 */
package com.zaltenex.edu.module.discuss.view;

import com.umeng.pro.ResultCallback;

public interface DiscussPresenter extends ResultCallback<DiscussViewContract> {

}
