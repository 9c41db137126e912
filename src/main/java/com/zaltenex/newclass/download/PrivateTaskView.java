/*
 * Receives PrivateTaskPresenterImpl's task list on the main thread, or the error from its query.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.server.entity.PrivateSchoolTask;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

public interface PrivateTaskView extends MvpView<PrivateTaskPresenter> {

    void showTasks(List<PrivateSchoolTask> tasks);

    void showError(Throwable throwable);
}
