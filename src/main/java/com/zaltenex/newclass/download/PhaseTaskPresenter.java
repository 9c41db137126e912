/*
 * Finds the phases of a class that have downloaded task or weike videos, and shows them grouped by
 * category. queryPhases merges the "video/school_task" and "video/weike" downloads and turns their
 * download ids into phase ids through DBDetailTask and DBCSWeiKeTask rows. It then loads the
 * DBCSCategoryPhase rows for those phases and the class, and groups them by category id.
 * loadPhases runs queryPhases on an IO thread and passes the result or the error to the view on
 * the main thread while view.isActive().
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.velrono.data.db.entity.DBCSCategoryPhase;
import com.velrono.data.db.entity.DBCSCategoryPhaseDao;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.db.entity.DaoSession;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DownloadedCategoryPhases;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhaseTaskPresenter implements DownloadCallback {
    private final DaoSession daoSession;
    private final DownloadManager downloadManager;
    private final DownloadListView view;

    public PhaseTaskPresenter(DownloadManager downloadManager,
                       DaoSession daoSession,
                       DownloadListView view) {
        this.downloadManager = downloadManager;
        this.daoSession = daoSession;
        this.view = view;
        // Registers this presenter with the view once all fields are set.
        this.view.setPresenter(this);
    }

    /**
     * Returns category id → DownloadedCategoryPhases holding the matching phases of classId. When there is nothing to
     * show, the array is empty, never null.
     */
    private SparseArray<DownloadedCategoryPhases> queryPhases(String classId) {
        SparseArray<DownloadedCategoryPhases> groupedPhase = new SparseArray<>();
        List<DownloadTask> csInfoItems;
        List<DownloadTask> csWeikeItems;
        // 把任务下载数据和微课下载数据做一次合并

        final List<DownloadTask> allDownloadItems = new ArrayList<>();

        csInfoItems = downloadManager.getDownloadedTasks("video/school_task");
        csWeikeItems = downloadManager.getDownloadedTasks("video/weike");
        // Returns the empty array when csInfoItems is null, whatever csWeikeItems holds, or when
        // both lists are empty; a null csWeikeItems counts as empty.
        if (csInfoItems == null ||
                (csInfoItems.isEmpty() &&
                        (csWeikeItems == null || csWeikeItems.isEmpty()))) {
            return groupedPhase;
        } else {
            // csInfoItems is non-null past the early return, so only emptiness is checked here.
            if (!csInfoItems.isEmpty()) {
                allDownloadItems.addAll(csInfoItems);
            }

            if (csWeikeItems != null && !csWeikeItems.isEmpty()) {
                allDownloadItems.addAll(csWeikeItems);
            }
        }

        // Typed Object so the same set can later hold phase ids; being a HashSet, it also drops a
        // download id reported twice.
        Set<Object> downloadIdSet = new HashSet<>(allDownloadItems.size());
        for (int i = 0; i < allDownloadItems.size(); i++) {
            downloadIdSet.add(allDownloadItems.get(i).downloadId);
        }

        // 获得所有下载任务
        QueryBuilder<DBDetailTask> detailTaskQueryBuilder =
                daoSession.getDBDetailTaskDao().queryBuilder();
        detailTaskQueryBuilder.where(DBDetailTaskDao.Properties.FkDownloadId.in(downloadIdSet),
                new WhereCondition[0]);
        List<DBDetailTask> csInfoList = detailTaskQueryBuilder.list();

        QueryBuilder<DBCSWeiKeTask> csWeiKeTaskQueryBuilder =
                daoSession.getDBCSWeiKeTaskDao().queryBuilder();
        csWeiKeTaskQueryBuilder.where(
                DBCSWeiKeTaskDao.Properties.DownloadId.in(downloadIdSet), new WhereCondition[0]);
        List<DBCSWeiKeTask> csWeikeList = csWeiKeTaskQueryBuilder.list();

        // Both queries have already run through list(), so the set can be emptied and reused for
        // phase ids.
        downloadIdSet.clear();

        // 获得阶段ID
        for (DBDetailTask detailTask : csInfoList) {
            // Phase ids from task rows and weike rows share one set, so a phase reached through
            // both is looked up once.
            downloadIdSet.add(detailTask.getDPhaseId());
        }
        for (DBCSWeiKeTask task : csWeikeList) {
            downloadIdSet.add(task.getPhaseId());
        }

        QueryBuilder<DBCSCategoryPhase> categoryPhaseQueryBuilder =
                daoSession.getDBCSCategoryPhaseDao().queryBuilder();
        // Keeps only phases of this class whose id came from a downloaded task or weike.
        categoryPhaseQueryBuilder.where(
                DBCSCategoryPhaseDao.Properties.PhaseId.in(downloadIdSet),
                new WhereCondition[]{DBCSCategoryPhaseDao.Properties.ClassId.eq(classId)});

        final List<DBCSCategoryPhase> categoryPhaseList = categoryPhaseQueryBuilder.list();
        for (DBCSCategoryPhase phase : categoryPhaseList) {
            // The first phase of a category creates its DownloadedCategoryPhases with the category name. Later phases of
            // that category are appended to the same b list.
            DownloadedCategoryPhases categoryPhase = groupedPhase.get(phase.getCategoryId());
            if (null != categoryPhase) {
                categoryPhase.phases.add(new DownloadedCategoryPhases.Phase(
                        phase.getPhaseId(),
                        phase.getPhaseName(),
                        phase.getStartTime(),
                        phase.getEndTime()));
            } else {
                categoryPhase = new DownloadedCategoryPhases();
                // The category name is resolved once, when the category's first phase is seen.
                categoryPhase.categoryName =
                        PrivateSchoolTaskUtils.getCategoryName(phase.getCategoryId());
                categoryPhase.phases.add(new DownloadedCategoryPhases.Phase(
                        phase.getPhaseId(),
                        phase.getPhaseName(),
                        phase.getStartTime(),
                        phase.getEndTime()));
                // Example: rows A and B in category 3 and row C in category 5 give key 3 with
                // phases [A, B] and key 5 with [C], in query order.
                groupedPhase.put(phase.getCategoryId(), categoryPhase);
            }
        }

        return groupedPhase;
    }

    public void loadPhases(final String classId) {
        Observable.OnSubscribe<SparseArray<DownloadedCategoryPhases>> onSubscribe =
                new Observable.OnSubscribe<SparseArray<DownloadedCategoryPhases>>() {
                    @Override
                    public void call(Subscriber<? super SparseArray<DownloadedCategoryPhases>> subscriber) {
                        // Any exception from the database work is routed to onError, which shows
                        // it in the view.
                        try {
                            subscriber.onNext(queryPhases(classId));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                };

        // The query runs on the IO scheduler and the result is observed on the main thread; the
        // subscription is not stored, so it is not cancelled when the view goes away.
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SparseArray<DownloadedCategoryPhases>>() {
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
                    public void onNext(SparseArray<DownloadedCategoryPhases> phases) {
                        // Results are dropped when the view is no longer active.
                        if (view.isActive()) {
                            view.showTasks(phases);
                        }
                    }
                });
    }
}
