package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;
import com.velrono.data.server.entity.CSLastLearnTaskBean;
import com.velrono.data.server.entity.CheckPointPhaseUnitList;

import java.util.List;

/**
 * The unit checkpoint screen: its tasks or the error text, and the last-learned task.
 */
public interface CSUnitCheckPointView extends MvpView<CSUnitCheckPointPresenter> {

    void showTasks(List<CheckPointPhaseUnitList.PhaseUnitTask> tasks);

    void showLoadError(String errorMsg);

    void showLastLearnTask(CSLastLearnTaskBean lastLearnTask);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
