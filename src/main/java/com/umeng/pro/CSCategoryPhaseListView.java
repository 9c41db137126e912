package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;
import com.velrono.data.server.entity.CSCategoryPhaseListBean;
import com.velrono.data.server.entity.CSLastLearnTaskBean;

/**
 * A category's phase list page: the phases (null when loading failed) and the last-learned task.
 */
public interface CSCategoryPhaseListView extends MvpView<CSCategoryPhaseListPresenter> {

    void showPhases(CSCategoryPhaseListBean phaseListBean);

    void showLastLearnTask(CSLastLearnTaskBean lastLearnTask);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
