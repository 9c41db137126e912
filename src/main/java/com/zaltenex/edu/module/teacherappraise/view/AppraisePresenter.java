/*
 * Presenter contract for the appraisal dialog, receiving its view through accept().
 */
package com.zaltenex.edu.module.teacherappraise.view;

import com.umeng.pro.ResultCallback;

public interface AppraisePresenter extends ResultCallback<AppraiseView> {

}
