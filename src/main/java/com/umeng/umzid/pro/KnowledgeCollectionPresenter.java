/*
 * Loads the user's knowledge collection list and sends collection updates, driving a part-task
 * view from the responses. Each call adds its subscription to the CompositeSubscription passed in,
 * so the owner can cancel pending requests together. Before the list reaches the view, each item
 * is marked collected. Where a matching local download task exists, the item is also given that
 * task's download fields, read through the DownloadManager passed in.
 */
package com.umeng.umzid.pro;

import com.umeng.pro.StatusListener;
import com.umeng.pro.WeiKePartTaskView;
import com.umeng.pro.WeikeDownloadItem;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.response.CSWeiKeKnowledgeCollectionListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.lorlanex.android.platform.server.BaseRes;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class KnowledgeCollectionPresenter implements StatusListener {

    private CompositeSubscription subscriptions;
    private WeiKePartTaskView view;
    private DownloadManager downloadManager;

    public KnowledgeCollectionPresenter(CompositeSubscription subscriptions, WeiKePartTaskView view, DownloadManager downloadManager) {
        this.subscriptions = subscriptions;
        this.view = view;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onStatusChanged(final boolean useLoadingUI, int tabIndex) {
        IServerApi service = ApiManager.getInstance().getServerApi();
        subscriptions.add(service.getKnowledgeCollectionList(AccountUtils.getToken(),tabIndex)
                .doOnNext(csWeiKeKnowledgeCollectionListRes -> {
                    // Failed or null responses pass through untouched here, and onNext then drops
                    // them too.
                    if(csWeiKeKnowledgeCollectionListRes == null || !csWeiKeKnowledgeCollectionListRes.isSuccessful()){
                        return;
                    }
                    List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> arryList =
                            csWeiKeKnowledgeCollectionListRes.data;
                    if(arryList == null){
                        return;
                    }
                    // Local download tasks are looked up once per response, for all items and the
                    // current user; this step sits upstream of subscribeOn(Schedulers.io()), so it
                    // runs on the io scheduler.
                    List<DBCSWeiKeTask> dbcsWeiKeTaskList =
                            ApiManager.getInstance().getDbApi().queryWeiKeTasks(arryList, AccountUtils.getUserId());

                    for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean : arryList) {
                        // Every returned item is flagged as collected, whether or not it has a
                        // local task.
                        bean.collection = 1;
                        if (dbcsWeiKeTaskList != null && dbcsWeiKeTaskList.size() > 0) {
                            for (DBCSWeiKeTask dbcsWeiKeTask : dbcsWeiKeTaskList) {
                                // Matching compares the item's int taskId with the stored task id;
                                // if several stored tasks match, the last one in the list wins.
                                if (bean.taskId == dbcsWeiKeTask.getTaskId().intValue()) {
                                    WeikeDownloadItem mDownloadItem = new WeikeDownloadItem(dbcsWeiKeTask, KnowledgeCollectionPresenter.this.downloadManager);
                                    bean.mDownloadId = (int) mDownloadItem.getSize();
                                    bean.mDownloadStatus = mDownloadItem.getState();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The io subscribeOn above is nearest the source, so it decides where the
                    // request runs; the main-thread subscribeOn below only moves this
                    // doOnSubscribe callback, so the loading dialog is shown on the UI thread.
                    @Override
                    public void call() {
                        if (useLoadingUI) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSWeiKeKnowledgeCollectionListRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on both completion and error, so it closes
                        // whichever way the request ends; with useLoadingUI false the list
                        // refreshes with no dialog at all.
                        if (useLoadingUI) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this,e);
                        if (useLoadingUI) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(CSWeiKeKnowledgeCollectionListRes res) {
                        // An unsuccessful response is ignored without telling the view, and the
                        // dialog is still closed by onCompleted.
                        if(res == null || !res.isSuccessful()){
                            return;
                        }
                        view.showPartTasks(res.data);
                    }
                }));
    }

    @Override
    public void onResult(int linkId,int tabIndex,String receive) {
        IServerApi service = ApiManager.getInstance().getServerApi();
        // Sends the collection change for linkId; unlike onStatusChanged, it always shows the
        // loading dialog.
        subscriptions.add(service.updateCollection(AccountUtils.getToken(),linkId,tabIndex,receive)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                            view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this,e);
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if(res == null ){
                            return;
                        }
                        // Any non-null response, successful or not, switches the view to its empty
                        // state; the list is not reloaded here.
                        view.showEmptyState();
                    }
                }));
    }


}
