/*
 * Builds the per-chapter download lists for a course screen and hands them to ChapterDownloadView.
 * loadTaskGroups runs bindDownloadTasks on an io thread. That method rebuilds each bundle's
 * downloadList from stored task rows whose download ids are among the manager's "video/weike"
 * tasks, and the mutated bundles are then shown. loadChapterTasks fetches one chapter's list from
 * the server, saves each part's tasks through the db api on the io thread, fills each item's
 * csDownloadStatus from a WeikeDownloadItem, and shows the response on the main thread.
 * setDownloadManager must be called before either load, and both loads register their
 * subscriptions in the caller's CompositeSubscription.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;
import com.velrono.data.server.response.CSChapterKnowledgeListDownloadListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * @Description 课程内容列表 Presenter
 */

public class ChapterDownloadPresenter implements IChapterDownloadPresenter {

    /**
     * Null until setDownloadManager runs; bindDownloadTasks dereferences it directly, and
     * loadChapterTasks passes it to every WeikeDownloadItem it builds.
     */
    private DownloadManager downloadManager;
    /**
     * Owned by the caller; each load adds its subscription here, so unsubscribing this composite
     * cancels any request still running along with its view callbacks.
     */
    private CompositeSubscription subscriptions;
    private ChapterDownloadView view;

    // 目录ID
    private int categoryId;
    // 班级ID
    private int classId;
    // 课程ID
    private int courseId;

    /**
     * The category, class and course ids are kept only to be passed, together with the chapter and
     * part ids, to createWeiKeTasks when server tasks are saved.
     */
    public ChapterDownloadPresenter(CompositeSubscription subscriptions, ChapterDownloadView view, int categoryId,
                                    int classId, int courseId) {
        this.subscriptions = subscriptions;
        this.view = view;
        this.classId = classId;
        this.courseId = courseId;
        this.categoryId = categoryId;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * For every bundle, queries stored task rows that have the bundle's chapterId and a DownloadId
     * among the manager's "video/weike" tasks, then groups them into one list bean per partId. It
     * runs one blocking query per bundle, so callers run it off the main thread, as loadTaskGroups
     * does. Bundles with no matching rows keep their previous downloadList untouched.
     */
    public void bindDownloadTasks(List<ChapterKnowledgeBundle> bundleList) {
        List<DownloadTask> tasks = downloadManager.getTasksByType("video/weike");
        // Ids are collected into a set so the query's IN condition sees each id once.
        Set<Long> downloadIds = new HashSet<Long>(tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            downloadIds.add(tasks.get(i).downloadId);
        }
        for (ChapterKnowledgeBundle bundle : bundleList) {
            QueryBuilder<DBCSWeiKeTask> builder = DatabaseManager.getInstance()
                    .getDBCSWeiKeTaskDao().queryBuilder();
            builder.where(DBCSWeiKeTaskDao.Properties.ChapterId.eq(bundle.chapterId),
                    new WhereCondition[]{DBCSWeiKeTaskDao.Properties.DownloadId.in(downloadIds)});
            List<DBCSWeiKeTask> dbCSWeiKeTask = builder.list();
            // LinkedHashMap keeps parts in the order their first row arrives: rows with partIds 5,
            // 3, 5 give part 5 with two items, then part 3 with one.
            Map<Integer, CSChapterKnowledgeListDownloadListBean> map = new LinkedHashMap<>();
            List<CSChapterKnowledgeListDownloadListBean> taskList = new ArrayList<>();
            if (dbCSWeiKeTask != null && dbCSWeiKeTask.size() > 0) {
                for (DBCSWeiKeTask csWeiKeTask : dbCSWeiKeTask) {
                    // A part seen before gets one more item appended; both branches fill the item
                    // the same way, and the else branch also creates the part bean.
                    if (map.containsKey(csWeiKeTask.getPartId())) {
                        CSChapterKnowledgeListDownloadListBean downloadListBean = map.get(csWeiKeTask.getPartId());
                        CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean csChapterPartDownloadBean = new CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean();
                        csChapterPartDownloadBean.taskId = csWeiKeTask.getTaskId();
                        csChapterPartDownloadBean.knowledgeId = csWeiKeTask.getKnowledgeId();
                        CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadKnowledgeBean knowledgeBean = new CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadKnowledgeBean();
                        knowledgeBean.knowledgeId = csWeiKeTask.getKnowledgeId();
                        knowledgeBean.title = csWeiKeTask.getKnowledgeTitle();
                        csChapterPartDownloadBean.knowledge = knowledgeBean;
                        csChapterPartDownloadBean.lessonId = csWeiKeTask.getSafeLessonId();
                        csChapterPartDownloadBean.title = csWeiKeTask.getTaskTitle();
                        csChapterPartDownloadBean.status = csWeiKeTask.getTaskStatus();
                        csChapterPartDownloadBean.isSelected = false;
                        csChapterPartDownloadBean.downloadId = csWeiKeTask.getDownloadId();
                        csChapterPartDownloadBean.csDownloadId = csWeiKeTask.getDownloadId();
                        csChapterPartDownloadBean.csTaskId = csWeiKeTask.getTaskId();
                        csChapterPartDownloadBean.lessonId = csWeiKeTask.getSafeLessonId();
                        csChapterPartDownloadBean.csDownloadTitle = csWeiKeTask.getKnowledgeTitle();
                        // csDownloadStatus is set to the fixed 200 for every locally bound item,
                        // while the row's own task status is copied into status above.
                        csChapterPartDownloadBean.csDownloadStatus = 200;
                        downloadListBean.task_list.add(csChapterPartDownloadBean);
                    } else {
                        CSChapterKnowledgeListDownloadListBean downloadListBean = new CSChapterKnowledgeListDownloadListBean();
                        downloadListBean.partId = csWeiKeTask.getPartId();
                        // The part title comes from the task title of the first row seen for that
                        // part; later rows of the part never change it.
                        downloadListBean.title = csWeiKeTask.getTaskTitle();
                        CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean csChapterPartDownloadBean = new CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean();
                        List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> taskList1 = new ArrayList<>();
                        csChapterPartDownloadBean.taskId = csWeiKeTask.getTaskId();
                        csChapterPartDownloadBean.knowledgeId = csWeiKeTask.getKnowledgeId();
                        CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadKnowledgeBean knowledgeBean = new CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadKnowledgeBean();
                        knowledgeBean.knowledgeId = csWeiKeTask.getKnowledgeId();
                        knowledgeBean.title = csWeiKeTask.getKnowledgeTitle();
                        csChapterPartDownloadBean.knowledge = knowledgeBean;
                        csChapterPartDownloadBean.lessonId = csWeiKeTask.getSafeLessonId();
                        csChapterPartDownloadBean.title = csWeiKeTask.getTaskTitle();
                        csChapterPartDownloadBean.status = csWeiKeTask.getTaskStatus();
                        csChapterPartDownloadBean.isSelected = false;
                        csChapterPartDownloadBean.downloadId = csWeiKeTask.getDownloadId();
                        csChapterPartDownloadBean.csDownloadId = csWeiKeTask.getDownloadId();
                        csChapterPartDownloadBean.csTaskId = csWeiKeTask.getTaskId();
                        csChapterPartDownloadBean.lessonId = csWeiKeTask.getSafeLessonId();
                        csChapterPartDownloadBean.csDownloadTitle = csWeiKeTask.getKnowledgeTitle();
                        csChapterPartDownloadBean.csDownloadStatus = 200;
                        taskList1.add(csChapterPartDownloadBean);
                        downloadListBean.task_list = taskList1;
                        map.put(csWeiKeTask.getPartId(), downloadListBean);
                    }
                }
            }
            // Only bundles with at least one matching row get a new downloadList, built in the
            // map's insertion order.
            if (!map.isEmpty()) {
                Set<Integer> integers = map.keySet();
                for (Integer parId : integers) {
                    CSChapterKnowledgeListDownloadListBean downloadListBean = map.get(parId);
                    taskList.add(downloadListBean);
                }
                bundle.downloadList = taskList;
            }
        }
    }

    /**
     * Requests the download list of chapterId with the current account token. The response first
     * passes through doOnNext on the io thread, where tasks are saved and statuses are filled in
     * on the response's own item beans. It then reaches onNext on the main thread, so the view
     * receives the already updated data. showLoading controls whether the loading dialog is shown
     * and dismissed.
     */
    public void loadChapterTasks(final boolean showLoading, final int chapterId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        subscriptions.add(
                serverApi.getChapterKnowledgeDownloadList(AccountUtils.getToken(), chapterId)
                        .doOnNext(new Action1<CSChapterKnowledgeListDownloadListRes>() {
                            @Override
                            public void call(final CSChapterKnowledgeListDownloadListRes shopCategoryRes) {
                                // A null or failed response is left untouched here and is also
                                // ignored by onNext, so nothing is saved or shown.
                                if (shopCategoryRes != null && shopCategoryRes.isSuccessful()) {
                                    List<CSChapterKnowledgeListDownloadListBean> downList = shopCategoryRes.data;
                                    if (downList != null && downList.size() > 0) {
	                                    // Declared outside the part loop: a part with a null or
	                                    // empty task_list skips createWeiKeTasks, and the list
	                                    // left from the previous part then matches nothing,
	                                    // because this part has no items to compare against.
	                                    List<DBCSWeiKeTask> taskList = null;
                                        for (CSChapterKnowledgeListDownloadListBean downloadListBean : downList) {
											List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> task_list = downloadListBean.task_list;
											if (task_list != null && task_list.size() > 0) {
												// Saves this part's items tagged with the chapter,
												// part, category, class, course and user ids, and
												// returns DBCSWeiKeTask rows that the loop below
												// matches back to the items.
												taskList = ApiManager.getInstance().getDbApi().createWeiKeTasks(
														downloadListBean.task_list, downloadListBean.partId,
														chapterId, categoryId, classId, courseId,
														AccountUtils.getUserId());
	                                        }
                                            if (taskList != null && taskList.size() > 0) {
                                                for (DBCSWeiKeTask task : taskList) {
                                                    List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> taskList1 = downloadListBean.task_list;
                                                    if (taskList1 != null && taskList1.size() > 0) {
	                                                    for (CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean taskBean : taskList1) {
		                                                    // Matching is by task id, and each returned row is
		                                                    // compared with every item in the part. An item
		                                                    // whose id matches no row keeps the csDownloadStatus
		                                                    // the server sent.
		                                                    if (taskBean.taskId == (task.getTaskId().intValue())) {
			                                                    WeikeDownloadItem downloadItem = new WeikeDownloadItem(task,
					                                                    downloadManager);
			                                                    // The status comes from a WeikeDownloadItem built
			                                                    // over the row and the shared download manager.
			                                                    taskBean.csDownloadStatus = downloadItem.getState();
		                                                    }
	                                                    }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // The dialog is shown at subscription on the main thread, because
                                // the later subscribeOn(mainThread) governs this doOnSubscribe
                                // while the earlier subscribeOn(io) still governs the request. The
                                // same showLoading flag guards both dismiss calls, so show and
                                // dismiss stay paired.
                                if (showLoading)
                                    view.showLoadingDialog();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        // The operator that tells Rx to operate on the android main thread
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSChapterKnowledgeListDownloadListRes>() {

                            @Override
                            public void onCompleted() {
                                if (showLoading)
                                    view.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged; the view gets no error callback beyond
                                // the dialog dismissal.
                                AppLogger.error(this, e);
                                if (showLoading)
                                    view.dismissLoadingDialog();
                            }

                            @Override
                            public void onNext(CSChapterKnowledgeListDownloadListRes shopCategoryRes) {
                                // Unsuccessful responses complete without any view update.
                                if (shopCategoryRes != null && shopCategoryRes.isSuccessful()) {
                                    view.showChapterTasks(shopCategoryRes.data, chapterId);
                                }
                            }
                        })
        );
    }

    /**
     * Binds stored download tasks into the given bundles on an io thread, then passes the same
     * list, now mutated in place, to showTaskGroups on the main thread. Unlike loadChapterTasks,
     * this always shows the loading dialog and dismisses it on both completion and error.
     */
    public void loadTaskGroups(final List<ChapterKnowledgeBundle> ownedChapterKnowledgeBundle) {
        subscriptions.add(
                Observable.create(new Observable.OnSubscribe<List<ChapterKnowledgeBundle>>() {
                    @Override
                    public void call(final Subscriber<? super List<ChapterKnowledgeBundle>> subscriber) {
                        bindDownloadTasks(ownedChapterKnowledgeBundle);
	                    subscriber.onNext(ownedChapterKnowledgeBundle);
		                subscriber.onCompleted();
                    }
                }).
                        subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        // The operator that tells Rx to operate on the android main thread
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<ChapterKnowledgeBundle>>() {
                            @Override
                            public void onNext(List<ChapterKnowledgeBundle> chapterKnowledgeBundles) {
                                if (chapterKnowledgeBundles != null)
                                    view.showTaskGroups(chapterKnowledgeBundles);
                            }

                            @Override
                            public void onCompleted() {
                                view.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.dismissLoadingDialog();
                                AppLogger.error(this, e);
                            }
                        })
        );

    }
}
