/*
 * Fetches evaluations for an app and live session through RxJava, running the API call on the io
 * scheduler and delivering results to a View2 on the main thread. Paging state is offset and
 * pageIndex: reset returns to offset 0, and loadPage advances both before calling
 * loadEvaluateList, which requests pageSize items from the current offset. loadType chooses
 * between reporting only the newest evaluation and reporting a list.
 */
package com.zaltenex.newclass.studycenter.evaluate;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.EvaluateBean;
import com.velrono.data.server.response.EvaluateListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class EvaluateListPresenter implements EvaluateListContract {

    private int offset = 0;
    private int pageIndex = 1;
    private int pageSize = 12;

    public EvaluateListContract.View2 view;

    public EvaluateListPresenter(EvaluateListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void reset() {
        pageIndex = 1;
        offset = 0;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void loadPage(int appId, final int liveId, int loadType) {
        // The offset is computed before pageIndex is incremented: after reset, the first call
        // gives offset 12 and pageIndex 2, the next gives offset 24 and pageIndex 3, so page one
        // must come from a plain load at offset 0.
        offset = pageSize * pageIndex;
        pageIndex++;
        // Paged loads never show the progress dialog and take the loadMore false branch, so their
        // results go to appendEvaluates.
        loadEvaluateList(appId, liveId, loadType, false, false);
    }

    @Override
    public void loadEvaluateList(int appId, int liveId, final int loadType, final boolean showLoading, final boolean loadMore) {
        IServerApi mApi = ApiManager.getInstance().getServerApi();
        view.getSubscriptions().add(
                mApi.getEvaluateList(appId, liveId, loadType, offset, pageSize, AccountUtils.getToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // This runs on the main thread because the subscribeOn(mainThread)
                                // placed after doOnSubscribe decides where this side effect
                                // executes, while the request itself still runs on io.
                                if (showLoading) {
                                    ProgressDialogUtils.showProgress(view.getContext3());
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EvaluateListRes>() {
                            @Override
                            public void onCompleted() {
                                if (showLoading) {
                                    ProgressDialogUtils.dismissProgress();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The dialog is also dismissed here because an error ends the
                                // stream without onCompleted; loadMore is handed back so the view
                                // can tell which kind of load failed.
                                AppLogger.error(this, e);
                                if (showLoading) {
                                    ProgressDialogUtils.dismissProgress();
                                }
                                view.onLoadError(loadMore);
                            }

                            @Override
                            public void onNext(EvaluateListRes res) {
                                // 1: only the latest evaluation, 2: the evaluation list
                                if (loadType == 1) {
                                    // A null response reaches the view for neither load type, and
                                    // a loadType other than 1 or 2 is ignored.
                                    if (res != null) {
                                        if (res.data!=null&&res.data.size()>0) {
                                            // Only the first element is shown; an empty or missing
                                            // list reports null instead.
                                            view.showLatestEvaluate(res.data.get(0));
                                        } else {
                                            view.showLatestEvaluate(null);
                                        }
                                    }
                                } else if (loadType == 2) {
                                    if (res != null) {
                                        if (loadMore) {
                                            if (res.data!=null&&res.data.size()>0) {
                                                view.showEvaluates(res.data);
                                                // With pageSize 12, a response of 5 items calls
                                                // setLoadCompleted(true), while a full 12 leaves it
                                                // alone.
                                                if (res.data==null||res.data.size() < pageSize) {
                                                    view.setLoadCompleted(true);
                                                }
                                            } else {
                                                view.onNoData();
                                            }
                                        } else {
                                            // res.data is passed on unchecked, so the view may get
                                            // null or an empty list; fewer than pageSize items,
                                            // including none, calls setLoadCompleted(false).
                                            view.appendEvaluates(res.data);
                                            if (res.data==null||res.data.size() < pageSize) {
                                                view.setLoadCompleted(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }));
    }
}
