/*
 * For one product, counts the downloaded lessons in each category and adds up their size, then
 * shows the result on a DownloadSummaryView. loadSummary reads the finished "video/edu5" downloads
 * and matches them to lesson relations by download id and product. Each relation is folded into a
 * DownloadCategorySummary keyed by category id. The work runs on the io scheduler, and the result
 * reaches the view on the main thread, only while the view is active.
 */
package com.zaltenex.newclass.download;

import android.util.LongSparseArray;
import android.util.SparseArray;

import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DaoSession;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DownloadCategorySummary;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadSummaryPresenterImpl implements DownloadSummaryPresenter {

    private final com.garledor.android.download.DownloadManager downloadManager;
    private final DaoSession daoSession;
    private final DownloadSummaryView view;


    public DownloadSummaryPresenterImpl(com.garledor.android.download.DownloadManager downloadManager, DaoSession daoSession, DownloadSummaryView view) {
        this.downloadManager = downloadManager;
        this.daoSession = daoSession;
        this.view = view;
        // The view receives this presenter during construction.
        view.setPresenter(this);
    }

    /**
     * Emits a SparseArray only when at least one download exists; otherwise the stream just
     * completes and showSummary is not called.
     */
    public void loadSummary(final int productId) {
        Observable.create(new Observable.OnSubscribe<SparseArray<DownloadCategorySummary>>() {
            @Override
            public void call(Subscriber<? super SparseArray<DownloadCategorySummary>> subscriber) {
                // 1. get all video/edu5 downloads
                List<com.garledor.android.download.DownloadTask> downloadList = downloadManager.getDownloadedTasks("video/edu5");
                SparseArray<DownloadCategorySummary> categorySummaryMap = null;
                if (downloadList.size() > 0) {
                    categorySummaryMap = new SparseArray<>();

                    AbstractDao dao = daoSession.getDBLessonRelationDao();
                    List<Integer> downloadIds = new ArrayList<>(downloadList.size());
                    // Maps each download id to its total bytes, so each relation's size can be
                    // added without asking the download manager again.
                    LongSparseArray<Integer> downloadId2TotalMap = new LongSparseArray<>(downloadIds.size());
                    for (int i = 0; i < downloadList.size(); ++i) {
                        // The int-cast id is the value the IN clause below receives.
                        downloadIds.add((int) downloadList.get(i).downloadId);
                        downloadId2TotalMap.put(downloadList.get(i).downloadId, downloadList.get(i).totalBytes);
                    }

                    QueryBuilder<DBLessonRelation> qb = dao.queryBuilder();
                    qb.where(DBLessonRelationDao.Properties.LessonDownloadId.in(downloadIds),
                            DBLessonRelationDao.Properties.GoodsId.eq(productId));

                    // 2. sort by category
                    qb.orderAsc(DBLessonRelationDao.Properties.CategoryId);

                    // 3. group by category
                    List<DBLessonRelation> relationList = qb.list();

                    for (DBLessonRelation relation : relationList) {
                        // SparseArray keys are category ids, so each category gets one DownloadCategorySummary.
                        if (categorySummaryMap.indexOfKey(relation.getCategoryId()) > -1) {
                            // Example: two relations in category 4 of 100 and 250 bytes end with
                            // lessonCount 2 and totalBytes 350.
                            DownloadCategorySummary summary = categorySummaryMap.get(relation.getCategoryId());
                            ++summary.lessonCount;
                            // A relation without a download id counts as a lesson but adds no
                            // bytes.
                            if (relation.getLessonDownloadId() != null) {
                                summary.totalBytes += downloadId2TotalMap.get(relation.getLessonDownloadId());
                            }
                        } else {
                            DownloadCategorySummary summary = new DownloadCategorySummary();
                            summary.categoryId = relation.getCategoryId();
                            // The category name is resolved once, when the category's summary is
                            // first created.
                            summary.categoryName = PrivateSchoolTaskUtils.getCategoryName(relation.getCategoryId());
                            summary.lessonCount = 1;
                            if (relation.getLessonDownloadId() != null) {
                                summary.totalBytes = downloadId2TotalMap.get(relation.getLessonDownloadId());
                            }
                            categorySummaryMap.put(relation.getCategoryId(), summary);
                        }
                    }
                    // Emitted even when no relation matched; in that case the view gets an empty
                    // SparseArray.
                    subscriber.onNext(categorySummaryMap);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SparseArray<DownloadCategorySummary>>() {
                    @Override
                    public void call(SparseArray<DownloadCategorySummary> categorySummaryMap) {
                        if (view.isActive()) {
                            view.showSummary(categorySummaryMap);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.isActive()) {
                            view.showError(throwable);
                        }
                    }
                });
    }
}
