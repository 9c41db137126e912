/*
 * Loads the chapter list of one WeiKe course from the server, stores the chapters and their parts
 * in the local database, and passes the result to the view; if the request fails, it rebuilds the
 * list from the stored rows instead. loadChapters maps each response into database rows on the io
 * thread before the subscriber sees it, and its onError calls loadLocalChapters, which reads those
 * rows back into the same bean shape the server uses. Both pipelines join the
 * CompositeSubscription given at construction, so unsubscribing it cancels any request still
 * running.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKePart;
import com.velrono.data.db.entity.DBCSWeiKePartDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CSWeiKeChapterBean;
import com.velrono.data.server.response.CSWeiKeChapterListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChapterSyncPresenter implements WeiKeCoursePresenter {

    private WeiKeCourseView presenterView;
    /**
     * Owned by the caller; every pipeline built here is added to it so all of them can be
     * cancelled together.
     */
    private CompositeSubscription subscriptions;

    public ChapterSyncPresenter(WeiKeCourseView presenterView, CompositeSubscription subscriptions) {
        this.presenterView = presenterView;
        this.subscriptions = subscriptions;
    }

    /**
     * Fetches chapters for weikeId with the current account token. phaseId and categoryId are not
     * sent to the server but are written onto every stored chapter, so the local fallback can find
     * the rows by course and phase later.
     */
    @Override
    public void loadChapters(final boolean showLoading, final int weikeId, final int phaseId, final int categoryId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        subscriptions.add(
                serverApi.getWeiKeChapters(AccountUtils.getToken(), weikeId)
                        .doOnNext(new Action1<CSWeiKeChapterListRes>() {
                            @Override
                            public void call(CSWeiKeChapterListRes csWeiKeChapterListRes) {
                                // Runs on the io thread before delivery, for every response
                                // whatever its success flag. A null or empty data list writes
                                // nothing, so rows stored by an earlier load stay as they were.
                                List<CSWeiKeChapterBean> chapterBeanList = csWeiKeChapterListRes.data;
                                if (chapterBeanList != null && chapterBeanList.size() > 0) {
                                    List<DBCSWeiKeChapter> chapterList = new ArrayList<>();
                                    for (CSWeiKeChapterBean chapterBean : chapterBeanList) {
                                        DBCSWeiKeChapter dbChapter = new DBCSWeiKeChapter();
                                        dbChapter.setChapterId(chapterBean.chapter_id);
                                        // The server bean carries only chapter fields, so each row
                                        // takes weikeId, phaseId and categoryId from the request
                                        // arguments.
                                        dbChapter.setWeikeId(weikeId);
                                        dbChapter.setPhaseId(phaseId);
                                        dbChapter.setCategoryId(categoryId);
                                        dbChapter.setTitle(chapterBean.title);
                                        dbChapter.setCount(chapterBean.count);
                                        dbChapter.setComplete(chapterBean.complete);
                                        dbChapter.setIsFinished(chapterBean.is_finished);
                                        chapterList.add(dbChapter);

                                        // Parts are saved chapter by chapter inside the loop,
                                        // while chapters are saved once after it; a response with
                                        // 3 chapters that all have parts calls saveParts 3 times
                                        // and saveChapters once.
                                        List<CSWeiKeChapterBean.CSWeiKeChapterPartBean> partBeanList = chapterBean.part;
                                        if (partBeanList != null && partBeanList.size() > 0) {
                                            List<DBCSWeiKePart> partList = new ArrayList<>();
                                            for (CSWeiKeChapterBean.CSWeiKeChapterPartBean partBean : partBeanList) {
                                                DBCSWeiKePart dbPart = new DBCSWeiKePart();
                                                dbPart.setPartId(partBean.part_id);
                                                // Each part keeps its parent's chapter_id, which is
                                                // the key loadLocalChapters uses to query the parts
                                                // again.
                                                dbPart.setChapterId(chapterBean.chapter_id);
                                                dbPart.setTitle(partBean.title);
                                                dbPart.setOrder(partBean.order);
                                                dbPart.setWeikeId(weikeId);

                                                CSWeiKeChapterBean.CSWeiKeChapterPartInfoBean taskBean = partBean.task;
                                                // The task and paper beans may be absent on the
                                                // server side; in that case their setters are
                                                // skipped and the part row keeps whatever values it
                                                // was created with.
                                                if (taskBean != null) {
                                                    dbPart.setCount(taskBean.count);
                                                    dbPart.setComplete(partBean.task.complete);
                                                }

                                                CSWeiKeChapterBean.CSWeiKeChapterPaperInfoBean paperBean = partBean.paper;
                                                if (paperBean != null) {
                                                    dbPart.setPaperNum(paperBean.paper_num);
                                                    dbPart.setPaperStatus(partBean.paper.status);
                                                }

                                                dbPart.setIsFinished(partBean.is_finished);

                                                partList.add(dbPart);
                                            }
                                            ApiManager.getInstance().getDbApi().saveParts(partList);
                                        }
                                    }
                                    ApiManager.getInstance().getDbApi().saveChapters(chapterList);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Runs on the main thread because of the subscribeOn(mainThread)
                                // placed after this step, while the first subscribeOn(io) keeps
                                // the request and the doOnNext mapping on the io thread.
                                if (showLoading) {
                                    presenterView.showLoadingDialog();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSWeiKeChapterListRes>() {
                            @Override
                            public void onNext(CSWeiKeChapterListRes csWeiKeChapterListRes) {
                                // The view receives data only when the response is non-null,
                                // successful and the view is active. Every other case, an inactive
                                // view included, reports failure with the server status message
                                // when one exists, and null otherwise.
                                if (csWeiKeChapterListRes != null && csWeiKeChapterListRes.isSuccessful() && presenterView.isActive()) {
                                    presenterView.onChaptersLoaded(csWeiKeChapterListRes.data);
                                } else {
                                    if (csWeiKeChapterListRes != null && csWeiKeChapterListRes.mStatus != null) {
                                        presenterView.onChaptersLoadFailed(csWeiKeChapterListRes.mStatus.msg);
                                    } else {
                                        presenterView.onChaptersLoadFailed(null);
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // onCompleted and onError are mutually exclusive in Rx, so both
                                // must dismiss the dialog that doOnSubscribe may have shown.
                                if (showLoading) {
                                    presenterView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (showLoading) {
                                    presenterView.dismissLoadingDialog();
                                }

                                // Any error from the request or the mapping step falls back to the
                                // stored chapters. The fallback shows its own loading dialog even
                                // when showLoading was false.
                                loadLocalChapters(weikeId, phaseId, categoryId);
                            }
                        })
        );
    }

    private void loadLocalChapters(final int weikeId, final int phaseId, final int categoryId) {
        subscriptions.add(
                Observable.create(new Observable.OnSubscribe<List<CSWeiKeChapterBean>>() {
                    @Override
                    public void call(Subscriber<? super List<CSWeiKeChapterBean>> subscriber) {
                        List<CSWeiKeChapterBean> chapters = new ArrayList<>();
                        QueryBuilder<DBCSWeiKeChapter> queryBuilder = DatabaseManager.getInstance().getDBCSWeiKeChapterDao().queryBuilder();
                        queryBuilder.where(DBCSWeiKeChapterDao.Properties.WeikeId.eq(weikeId),
                                DBCSWeiKeChapterDao.Properties.PhaseId.eq(phaseId));
                        // Each stored chapter runs a second query for its parts by chapter id, so
                        // N stored chapters cost N+1 queries on the io thread.
                        List<DBCSWeiKeChapter> chapterList = queryBuilder.list();
                        if (chapterList != null && chapterList.size() > 0) {
                            for (DBCSWeiKeChapter dbChapter : chapterList) {
                                CSWeiKeChapterBean csWeiKeChapterBean = new CSWeiKeChapterBean();
                                csWeiKeChapterBean.chapter_id = dbChapter.getChapterId();
                                csWeiKeChapterBean.title = dbChapter.getTitle();
                                csWeiKeChapterBean.count = dbChapter.getCount();
                                csWeiKeChapterBean.complete = dbChapter.getComplete();
                                csWeiKeChapterBean.is_finished = dbChapter.getIsFinished();

                                QueryBuilder<DBCSWeiKePart> partQueryBuilder = DatabaseManager.getInstance().getDBCSWeiKePartDao().queryBuilder();
                                partQueryBuilder.where(DBCSWeiKePartDao.Properties.ChapterId.eq(csWeiKeChapterBean.chapter_id));

                                List<DBCSWeiKePart> partList = partQueryBuilder.list();
                                if (partList != null && partList.size() > 0) {
                                    List<CSWeiKeChapterBean.CSWeiKeChapterPartBean> partBeanList = new ArrayList<>();
                                    for (DBCSWeiKePart dbPart : partList) {
                                        CSWeiKeChapterBean.CSWeiKeChapterPartBean part = new CSWeiKeChapterBean.CSWeiKeChapterPartBean();
                                        part.part_id = dbPart.getPartId();
                                        part.title = dbPart.getTitle();
                                        part.is_finished = dbPart.getIsFinished();
                                        part.order = dbPart.getOrder();

                                        // Unlike the server mapping, task and paper beans are
                                        // always created here, so every rebuilt part has a
                                        // non-null task and paper, even when the server never sent
                                        // them.
                                        CSWeiKeChapterBean.CSWeiKeChapterPartInfoBean taskBean = new CSWeiKeChapterBean.CSWeiKeChapterPartInfoBean();
                                        taskBean.count = dbPart.getCount();
                                        taskBean.complete = dbPart.getComplete();

                                        part.task = taskBean;

                                        CSWeiKeChapterBean.CSWeiKeChapterPaperInfoBean paperBean = new CSWeiKeChapterBean.CSWeiKeChapterPaperInfoBean();
                                        paperBean.paper_num = dbPart.getPaperNum();
                                        paperBean.status = dbPart.getPaperStatus();

                                        part.paper = paperBean;

                                        partBeanList.add(part);
                                    }
                                    csWeiKeChapterBean.part = partBeanList;
                                }

                                chapters.add(csWeiKeChapterBean);
                            }
                        }

                        // Always emits exactly one list followed by completion. When nothing is
                        // stored, the list is empty, and that empty list still reaches
                        // onChaptersLoaded, since the null check in onNext never fails for this
                        // source.
                        subscriber.onNext(chapters);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Always shown on the main thread, whatever showLoading was for
                                // the original request; it is dismissed in onCompleted or onError.
                                presenterView.showLoadingDialog();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<CSWeiKeChapterBean>>() {
                            @Override
                            public void onCompleted() {
                                presenterView.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                presenterView.dismissLoadingDialog();
                                // A database error reports an empty message, whereas loadChapters
                                // passes null when the response has no status.
                                presenterView.onChaptersLoadFailed("");
                            }

                            @Override
                            public void onNext(List<CSWeiKeChapterBean> chapters) {
                                if (chapters != null) {
                                    presenterView.onChaptersLoaded(chapters);
                                }
                            }
                        })
        );
    }
}
