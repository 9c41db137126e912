/*
 * View contract for a micro-lesson task screen. It shows task info for a course, shows and hides a
 * loading dialog, and updates per-item loading state and download progress.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.CSWeiKeTaskInfoBean;
import com.lorlanex.android.platform.MvpView;

public interface WeikeTaskView extends MvpView<KnowledgeDetailPresenter> {

    void showTaskInfo(CSWeiKeTaskInfoBean taskInfoBean, int courseId);

    //显示loading
    void showLoadingDialog();

    //隐藏loading
    void dismissLoadingDialog();

    void setLoadingState(int itemId, boolean isLoading);

    void setProgressState(int progress, int downloadingState, boolean isLoading);
}
