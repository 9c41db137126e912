/*
 * MVP view contract for a learning home screen: shows the last learning task and the category
 * phases, and shows or dismisses a loading dialog.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.CSCategoryPhaseListBean;
import com.velrono.data.server.entity.CSLastLearnTaskBean;
import com.lorlanex.android.platform.MvpView;

public interface LearnHomeView extends MvpView<Marker4> {
    void showLastLearnTask(CSLastLearnTaskBean data);
    void showCategoryPhases(CSCategoryPhaseListBean bean);
    void showLoadingDialog();
    void dismissLoadingDialog();
}
