/*
 * Declares a contract for a calendar presenter and its view. The presenter saves a task by id,
 * loads a class's online task and loads a task tree for a product. The view shows the results and
 * supplies a CompositeSubscription and a Context.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import android.content.Context;

import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.OnlineTaskRes;
import com.zaltenex.newclass.cloudschool.csv1.SchoolTaskItem;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface CalendarPresenter {

  void saveTask(int id);

  void loadOnlineTask(int classId);

  void loadTaskTree(int productId, String productName, String key);

  interface CalendarPresenterView {

    void showTaskTree(List<SchoolTaskItem> task, String date);

    void showNoTaskData();

    void showOnlineTask(OnlineTaskRes.OnlineTask task, UdbToken udbToken);

    void showNoOnlineTask();

    /**
     * 获取树形网络数据失败
     */
    void showLoadFailed(String date);

    CompositeSubscription getSubscriptions();

    Context getContext2();
  }
}
