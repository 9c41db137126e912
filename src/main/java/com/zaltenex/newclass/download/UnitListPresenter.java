/*
 * Builds the list of downloaded units inside one phase and shows it. queryUnits gathers download
 * ids from the "video/school_task" and "video/weike" downloads. It adds at most one weike unit
 * (type 2) by following the first matching weike task to its first chapter and to that chapter's
 * first phase unit. It then adds a type 1 unit for each DBCSPhaseUnit whose unit id appears on a
 * downloaded DBDetailTask of the phase. loadUnits runs this on an IO thread and hands the
 * SparseArray or the error to the view on the main thread while view.isActive().
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.velrono.data.db.entity.DBCSPhaseUnit;
import com.velrono.data.db.entity.DBCSPhaseUnitDao;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.db.entity.DaoSession;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DownloadedUnit;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnitListPresenter implements PhaseUnitContract {
    private final DaoSession daoSession;
    private final DownloadManager downloadManager;
    private final PhaseUnitView view;

    public UnitListPresenter(DownloadManager downloadManager,
                             DaoSession daoSession,
                             PhaseUnitView view) {
        this.downloadManager = downloadManager;
        this.daoSession = daoSession;
        this.view = view;
        // Registration comes last, after all fields are assigned.
        this.view.setPresenter(this);
    }

    private SparseArray<DownloadedUnit> queryUnits(String classId, int phaseId) {
        // Starts empty and is returned as is on the early exit, so callers get an empty array, not
        // null.
        SparseArray<DownloadedUnit> phaseUnitMap = new SparseArray<>(0);

        List<DownloadTask> csInfoItems;
        List<DownloadTask> csWeikeItems;
        final List<DownloadTask> allDownloadItems = new ArrayList<>();
        csInfoItems = downloadManager.getDownloadedTasks("video/school_task");
        csWeikeItems = downloadManager.getDownloadedTasks("video/weike");
        // Same early return as the phase list: a null csInfoItems, or both lists empty, yields the
        // empty array after a warning log.
        if (csInfoItems == null || (csInfoItems.isEmpty() &&
                (csWeikeItems == null || csWeikeItems.isEmpty()))) {
            AppLogger.warn(this, "cs download info is empty");
            return phaseUnitMap;
        } else {
            if (!csInfoItems.isEmpty()) {
                allDownloadItems.addAll(csInfoItems);
            }

            if (csWeikeItems != null && !csWeikeItems.isEmpty()) {
                allDownloadItems.addAll(csWeikeItems);
            }
        }

        // Typed Object because the set is reused below for unit ids.
        Set<Object> downloadIdSet = new HashSet<>(allDownloadItems.size());
        for (int i = 0; i < allDownloadItems.size(); i++) {
            downloadIdSet.add(allDownloadItems.get(i).downloadId);
        }

        QueryBuilder<DBCSWeiKeTask> csWeiKeTaskQueryBuilder =
                daoSession.getDBCSWeiKeTaskDao().queryBuilder();
        // Weike tasks must match a downloaded id and belong to this phase.
        csWeiKeTaskQueryBuilder.where(
                DBCSWeiKeTaskDao.Properties.DownloadId.in(downloadIdSet),
                new WhereCondition[]{DBCSWeiKeTaskDao.Properties.PhaseId.eq(phaseId)});

        List<DBCSWeiKeTask> weIkeTaskList;
        weIkeTaskList = csWeiKeTaskQueryBuilder.list();
        AppLogger.info(this, "csWeiKeTaskList size: " + weIkeTaskList.size());

        // 获取微课章节
        if (weIkeTaskList.size() > 0) {
            // Only the first task's chapter is followed, so this path contributes at most one
            // weike unit.
            DBCSWeiKeTask csWeiKeTask = weIkeTaskList.get(0);
            // 获取章节对应的微课
            QueryBuilder<DBCSWeiKeChapter> weiKeChapterQueryBuilder =
                    daoSession.getDBCSWeiKeChapterDao().queryBuilder();
            weiKeChapterQueryBuilder.where(
                    DBCSWeiKeChapterDao.Properties.ChapterId.eq(csWeiKeTask.getChapterId()),
                    new WhereCondition[]{DBCSWeiKeChapterDao.Properties.PhaseId.eq(phaseId)});

            List<DBCSWeiKeChapter> weiKeChapterList = weiKeChapterQueryBuilder.list();
            AppLogger.info(this, "chapters size: " + weiKeChapterList.size());

            if (weiKeChapterList.size() > 0) {
                DBCSWeiKeChapter weiKeChapter = weiKeChapterList.get(0);

                QueryBuilder<DBCSPhaseUnit> csPhaseUnitQueryBuilder =
                        daoSession.getDBCSPhaseUnitDao().queryBuilder();
                csPhaseUnitQueryBuilder.where(
                        DBCSPhaseUnitDao.Properties.PhaseId.eq(phaseId),
                        new WhereCondition[]{DBCSPhaseUnitDao.Properties.WeikeId.eq(weiKeChapter.getWeikeId())});

                List<DBCSPhaseUnit> unitList = csPhaseUnitQueryBuilder.list();
                AppLogger.info(this, "units size: " + unitList.size());

                if (unitList.size() > 0) {
                    DBCSPhaseUnit unit = unitList.get(0);
                    // 2: 微课单元
                    DownloadedUnit unitTask = new DownloadedUnit(unit.getWeikeId(),
                            unit.getUnitName(), 2);
                    // Keyed by weike id; the type 1 units below go into the same SparseArray.
                    phaseUnitMap.put(unit.getWeikeId(), unitTask);
                }
            }
        }

        // 获取单元ID
        QueryBuilder<DBDetailTask> detailTaskQueryBuilder =
                daoSession.getDBDetailTaskDao().queryBuilder();
        // Detail tasks of this phase whose FkDownloadId is among the downloads.
        detailTaskQueryBuilder.where(
                DBDetailTaskDao.Properties.FkDownloadId.in(downloadIdSet),
                new WhereCondition[]{DBDetailTaskDao.Properties.DPhaseId.eq(phaseId)});

        List<DBDetailTask> csInfoList = detailTaskQueryBuilder.list();
        // list() above has already used the download ids, so the set is emptied and refilled with
        // unit ids.
        downloadIdSet.clear();
        for (DBDetailTask detailTask : csInfoList) {
            downloadIdSet.add(detailTask.getDUnitId());
        }

        QueryBuilder<DBCSPhaseUnit> phaseUnitQueryBuilder =
                daoSession.getDBCSPhaseUnitDao().queryBuilder();
        // Phase units of this phase whose unit id came from a downloaded detail task.
        phaseUnitQueryBuilder.where(
                DBCSPhaseUnitDao.Properties.PhaseId.eq(phaseId),
                new WhereCondition[]{DBCSPhaseUnitDao.Properties.UnitId.in(downloadIdSet)});
        List<DBCSPhaseUnit> unitList = phaseUnitQueryBuilder.list();
        AppLogger.info(this, "units size: " + unitList.size());

        for (DBCSPhaseUnit unit : unitList) {
            // 1: 普通单元
            DownloadedUnit unitTask = new DownloadedUnit(unit.getUnitId(),
                    unit.getUnitName(), 1);
            // SparseArray.put replaces an existing key, so a unit id equal to the weike id added
            // above overwrites that type 2 entry. Example: weike id 7 and unit id 7 leave key 7
            // holding the type 1 unit.
            phaseUnitMap.put(unit.getUnitId(), unitTask);
        }
        return phaseUnitMap;
    }

    /**
     * 加载某个阶段的下载详情信息
     */
    public void loadUnits(final String classId, final int phaseId) {
        Observable.OnSubscribe<SparseArray<DownloadedUnit>> onSubscribe =
                new Observable.OnSubscribe<SparseArray<DownloadedUnit>>() {
                    @Override
                    public void call(Subscriber<? super SparseArray<DownloadedUnit>> subscriber) {
                        // Exceptions from queryUnits reach onError and are shown in the view.
                        try {
                            subscriber.onNext(queryUnits(classId, phaseId));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                };

        // The subscription is not stored; the isActive() checks keep results and errors away from
        // an inactive view.
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SparseArray<DownloadedUnit>>() {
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
                    public void onNext(SparseArray<DownloadedUnit> phaseUnitTaskMap) {
                        if (view.isActive()) {
                            view.showPhaseUnits(phaseUnitTaskMap);
                        }
                    }
                });
    }
}
