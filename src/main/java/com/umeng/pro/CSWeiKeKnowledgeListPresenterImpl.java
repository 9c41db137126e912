/*
 * Requests a weike part's tasks with the user's token. Before the answer reaches the main thread,
 * the task list is saved to the local database with the part, chapter and user ids. Each returned
 * task is then matched by id to its saved row and given download fields from a WeikeDownloadItem.
 * On the main thread the view receives a new bean holding the task list and paper, or null on any
 * error or failed answer.
 */
package com.umeng.pro;

import com.garledor.android.download.DownloadManager;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a weike part's tasks, stores them as the user's local weike tasks and marks each with its
 * download id and state.
 */
public class CSWeiKeKnowledgeListPresenterImpl implements CSWeiKeKnowledgeListPresenter {

    private final CompositeSubscription subscriptions;

    private final CSWeiKeKnowledgeListView view;

    /**
     * Stored with each saved task, together with the part id given on each call.
     */
    private final int chapterId;

    private final int categoryId;

    /**
     * Used to build a WeikeDownloadItem for each matched task.
     */
    private final DownloadManager downloadManager;

    public CSWeiKeKnowledgeListPresenterImpl(CompositeSubscription subscriptions, CSWeiKeKnowledgeListView view, int chapterId, int categoryId, DownloadManager downloadManager) {
        this.subscriptions = subscriptions;
        this.view = view;
        this.chapterId = chapterId;
        this.categoryId = categoryId;
        this.downloadManager = downloadManager;
        view.setPresenter(this);
    }

    @Override
    public void loadPartTasks(final boolean showLoading, final int partId) {
        subscriptions.add(ApiManager.getInstance().getServerApi().getWeiKePartTasks(AccountUtils.getToken(), partId)
                .doOnNext(new Action1<CSWeiKePartTaskListRes>() {
                    // This step comes before observeOn, so the database work is done before the
                    // answer is moved to the main thread.
                    @Override
                    public void call(CSWeiKePartTaskListRes res) {
                        // A failed answer or a missing task list skips saving; onNext then decides
                        // what the view gets.
                        if (res == null || !res.isSuccessful() || res.data == null || res.data.taskList == null) {
                            return;
                        }
                        // The saved rows come back as the list matched below; null leaves the
                        // beans' download fields unset.
                        List<DBCSWeiKeTask> tasks = ApiManager.getInstance().getDbApi()
                                .saveWeiKeTasks(res.data.taskList, partId, chapterId, AccountUtils.getUserId());
                        if (tasks == null) {
                            return;
                        }
                        // Each bean is compared with every saved row, e.g. 10 beans and 10 rows
                        // make 100 checks; a row with a null task id never matches.
                        for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean : res.data.taskList) {
                            for (DBCSWeiKeTask task : tasks) {
                                if (task.getTaskId() != null && bean.taskId == task.getTaskId().intValue()) {
                                    // The item is built from the saved row and the download
                                    // manager; its state is copied onto the bean.
                                    WeikeDownloadItem item = new WeikeDownloadItem(task, downloadManager);
                                    bean.mDownloadId = (int) item.getSize();
                                    bean.mDownloadStatus = item.getState();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread, because of the later subscribeOn(mainThread).
                        if (showLoading) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSWeiKePartTaskListRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed only when it was shown, matching the showLoading
                        // check in doOnSubscribe.
                        if (showLoading) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (showLoading) {
                            view.dismissLoadingDialog();
                        }
                        // A thrown error shows null, the same as a failed answer; nothing local is
                        // used as a fallback.
                        view.showPartTasks(null);
                    }

                    @Override
                    public void onNext(CSWeiKePartTaskListRes res) {
                        // A successful answer with a null task list still reaches the view, with
                        // taskList null.
                        if (res == null || !res.isSuccessful() || res.data == null) {
                            view.showPartTasks(null);
                            return;
                        }
                        // The new bean shares the same task list objects, so the download fields
                        // set in doOnNext are visible to the view.
                        CSWeiKePartTaskListBean bean = new CSWeiKePartTaskListBean();
                        bean.taskList = res.data.taskList;
                        bean.paper = res.data.paper;
                        view.showPartTasks(bean);
                    }
                }));
    }
}
