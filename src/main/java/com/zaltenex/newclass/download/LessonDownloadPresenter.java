/*
 * Loads the download state for one goods item. The chosen schedule lessons and the current user's
 * goods records are read off the main thread and packed into a DownloadState with two flags. The
 * state goes to the attached DownloadTaskView on the main thread. The flags come from two private
 * queries on the same user and goods id, one ordered by end time and one by creation time. Goods
 * checks are forwarded to a DownloadEnqueuer built in the constructor, together with the injected
 * download manager.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DaoSession;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.ScheduleLessonHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LessonDownloadPresenter extends BasePresenter<DownloadTaskView> implements DownloadTaskPresenter {

    /**
     * Injected manager, passed to the enqueuer on every checkGoodsValid call.
     */
    private final com.garledor.android.download.DownloadManager downloadManager;
    private DownloadEnqueuer checker;


    /**
     * mDaoSession is not kept; goods are queried through DatabaseManager.getInstance().getDBUserGoodsDao() instead.
     */
    public LessonDownloadPresenter(DaoSession mDaoSession, com.garledor.android.download.DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
        checker = new DownloadEnqueuer();
    }

    /**
     * True only when the user has at least one record for this goods id and every record is out of
     * date; no records gives false. The loop overwrites the flag for each record and stops at the
     * first valid one, so flags [true, false, true] end as false after the second record.
     */
    private boolean isAllGoodsOutOfDate(int goodsId) {
        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        queryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), new WhereCondition[]{DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId())});
        queryBuilder.orderDesc(DBUserGoodsDao.Properties.EndTime);
        List<DBUserGoods> userGoodses = queryBuilder.list();
        boolean allOutOfDate = false;
        if (userGoodses != null && userGoodses.size() > 0) {
            for (DBUserGoods goods : userGoodses) {
                allOutOfDate = goods.isGoodsOutOfDate();
                if (!allOutOfDate) {
                    break;
                }
            }
        }
        return allOutOfDate;
    }

    /**
     * Returns the validity of the newest-created record alone; with no records for this user and
     * goods id it returns true.
     */
    private boolean hasValidGoods(int goodsId) {
        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        queryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), new WhereCondition[]{DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId())});
        queryBuilder.orderDesc(DBUserGoodsDao.Properties.CreateTime);
        List<DBUserGoods> userGoodses = queryBuilder.list();
        boolean hasValidGoods = true;
        if (userGoodses != null && userGoodses.size() > 0) {
            hasValidGoods = userGoodses.get(0).isGoodsVaild();
        }
        return hasValidGoods;
    }

    /**
     * Emits exactly one DownloadState and then completes; the queries run on the io scheduler and
     * the view callbacks run on the main thread.
     */
    @Override
    public void addDownloadTasks(final List<Integer> lessonIds, final List<Integer> stageIds, final int scheduleId, final int goodsId) {
        Observable.create(new Observable.OnSubscribe<DownloadState>() {
            @Override
            public void call(Subscriber<? super DownloadState> subscriber) {
                DownloadState downloadState = new DownloadState();
                List<DBScheduleLesson> lessons = ScheduleLessonHelper.queryLessonsByLessonIds(lessonIds, stageIds, scheduleId);
                // Lessons are set only when the query finds some, so an empty result leaves the
                // state's lessons unset.
                if (lessons.size() > 0) {
                    downloadState.setLessons(lessons);
                }

                QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                queryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), new WhereCondition[]{DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId())});
                List<DBUserGoods> userGoodses = queryBuilder.list();
                // This query has no ordering, so the stored record is whichever one the database
                // returns first for this user and goods id.
                if (userGoodses != null && userGoodses.size() > 0) {
                    DBUserGoods userGoods = userGoodses.get(0);
                    downloadState.setUserGoods(userGoods);
                    userGoods.isGoodsOutOfDate();
                }
                // selected is true when every goods record has expired; visible stays true unless
                // the newest-created record is invalid, and also when there are none.
                downloadState.setSelected(isAllGoodsOutOfDate(goodsId));
                downloadState.setVisible(hasValidGoods(goodsId));
                subscriber.onNext(downloadState);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DownloadState>() {
                    @Override
                    public void call(DownloadState downloadState) {
                        // Both callbacks drop their result if the view detached while the queries
                        // ran.
                        if (isViewAttached()) {
                            getView().onTasksLoaded(downloadState);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().onTasksError(throwable);
                        }
                    }
                });
    }

    /**
     * Returns what the enqueuer reports for this goods id and creation time, using the shared
     * download manager.
     */
    @Override
    public boolean checkGoodsValid(int goodsId, long createTime) {
        boolean hasEnqued = checker.enqueueIfAbsent(downloadManager, goodsId, createTime);
        return hasEnqued;
    }
}
