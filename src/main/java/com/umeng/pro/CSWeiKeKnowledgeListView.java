package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;

/**
 * The weike part screen: its tasks and paper (null when loading failed).
 */
public interface CSWeiKeKnowledgeListView extends MvpView<CSWeiKeKnowledgeListPresenter> {

    void showPartTasks(CSWeiKePartTaskListBean bean);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
