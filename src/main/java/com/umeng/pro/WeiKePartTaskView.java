/*
 * Contract a screen implements to show a list of part-task beans or an empty state, and to show or
 * hide a loading dialog.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

public interface WeiKePartTaskView extends MvpView<StatusListener> {
    void showPartTasks(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> data);

    void showEmptyState();

    void dismissLoadingDialog();

    void showLoadingDialog();
}
