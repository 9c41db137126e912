/*
 * Lists the downloaded private school tasks of one unit for a PrivateTaskView. loadPrivateTasks
 * runs queryPrivateTasks on the io scheduler. queryPrivateTasks takes the finished
 * "video/school_task" downloads, fetches the detail task rows linked to them for the unit, sorts
 * the rows by task id and converts each one. The list is then delivered on the main thread while
 * the view is active.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.db.entity.DaoSession;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateTaskPresenterImpl implements PrivateTaskPresenter {
    private final com.garledor.android.download.DownloadManager downloadManager;
    private final DaoSession daoSession;
    private final PrivateTaskView view;

    public PrivateTaskPresenterImpl(com.garledor.android.download.DownloadManager downloadManager,
                                    DaoSession daoSession,
                                    PrivateTaskView view) {
        this.downloadManager = downloadManager;
        this.daoSession = daoSession;
        this.view = view;
        // The view receives this presenter during construction.
        view.setPresenter(this);
    }

    public void loadPrivateTasks(final int unitId) {
        Observable.create(new Observable.OnSubscribe<List<PrivateSchoolTask>>() {
            @Override
            public void call(Subscriber<? super List<PrivateSchoolTask>> subscriber) {
                // Any exception from the query goes to onError, where it reaches the view's
                // showError if the view is still active.
                try {
                    subscriber.onNext(queryPrivateTasks(unitId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PrivateSchoolTask>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(List<PrivateSchoolTask> tasks) {
                        if (view.isActive()) {
                            view.showTasks(tasks);
                        }
                    }
                });
    }

    /**
     * Returns an empty list when there are no finished downloads, without touching the database.
     */
    private List<PrivateSchoolTask> queryPrivateTasks(int unitId) {
        List<PrivateSchoolTask> retList = new ArrayList<>();

        List<com.garledor.android.download.DownloadTask> downloadList = downloadManager.getDownloadedTasks("video/school_task");
        if (downloadList == null || downloadList.isEmpty()) {
            return retList;
        }

        // The set drops repeated download ids before they go into the IN clause.
        Set<Long> downloadId = new HashSet<>(downloadList.size());

        for (int i = 0; i < downloadList.size(); ++i) {
            downloadId.add(downloadList.get(i).downloadId);
        }

        QueryBuilder<DBDetailTask> builder = daoSession.getDBDetailTaskDao().queryBuilder();
        // Each row must be linked to one of the finished downloads and must belong to the
        // requested unit.
        builder.where(DBDetailTaskDao.Properties.FkDownloadId.in(downloadId),
                DBDetailTaskDao.Properties.DUnitId.eq(unitId));
        List<DBDetailTask> detailTaskList = builder.list();
        // Sort by task id ASC order

        Collections.sort(detailTaskList, new Comparator<DBDetailTask>() {
            @Override
            public int compare(DBDetailTask o1, DBDetailTask o2) {
                // Orders by task id ascending; rows with equal ids keep their query order because
                // Collections.sort is stable.
                return o1.getDTaskId() < o2.getDTaskId() ? -1 : (o1.getDTaskId() > o2.getDTaskId() ? 1 : 0);
            }
        });
        // Convert DBDetailTask to PrivateSchoolTask
        for (int i = 0; i < detailTaskList.size(); ++i) {
            DBDetailTask dbDetailTask = detailTaskList.get(i);
            // Each row becomes one PrivateSchoolTask, so the returned list keeps the sorted order.
            PrivateSchoolTask task = PrivateSchoolTaskUtils.parseDetailTask(dbDetailTask);
            retList.add(task);
        }

        return retList;
    }
}
