/*
 * Presenter that fetches resource details through StudyApi and passes them to a view. Each
 * constructor sets exactly one view: ResourceDetailView serves onProgress for single items, and
 * BatchResourceDetailView serves loadResourceDetailBatch for batches. Each request is added to
 * that view's subscriptions. It shows loading on subscribe, and on the main thread hides loading
 * before showing data or an error. Every callback first checks that the view is still active.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProResourceDetailBatchRes;
import com.velrono.data.server.cspro.response.CSProResourceDetailRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ResourceDetailPresenter implements ProgressListener {
    private ResourceDetailView view = null;
    private BatchResourceDetailView batchView = null;
    private final StudyApi studyApi;


    /**
     * batchView stays null here, so this instance supports onProgress only. The presenter
     * registers itself with the view.
     */
    public ResourceDetailPresenter(ResourceDetailView view, StudyApi studyApi) {
        this.view = view;
        this.studyApi = studyApi;

        this.view.setPresenter(this);
    }

    @Override
    public void onProgress(String source, long resourceId, long testPaperId, int index) {
        // The request runs on IO, while the later subscribeOn(main) puts the doOnSubscribe loading
        // call on the main thread.
        view.getSubscriptions().add(
                studyApi.getResourceDetail(source, resourceId, testPaperId, index)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // isActive is checked before every UI call, so a view that has
                                // gone inactive gets none.
                                if (view != null && view.isActive()) {
                                    view.showLoading();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSProResourceDetailRes>() {
                            // Left empty because onNext and onError already hide the loading
                            // state.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null && view.isActive()) {
                                    view.hideLoading();
                                    view.showError(e);
                                }
                            }

                            @Override
                            public void onNext(CSProResourceDetailRes res) {
                                if (view != null && view.isActive()) {
                                    view.hideLoading();
                                    // An unsuccessful response is wrapped in ApiException3 with
                                    // the server message, so the view handles it through the same
                                    // showError path as a network failure.
                                    if (res.isSuccessful()) {
                                        view.showDetail(res.getData());

                                    } else {
                                        view.showError(new ApiException3(res.getMessage()));
                                    }
                                }
                            }
                        }));
    }

    /**
     * view stays null here, so this instance must be used through loadResourceDetailBatch only.
     */
    public ResourceDetailPresenter(BatchResourceDetailView view, StudyApi studyApi) {
        this.batchView = view;
        this.studyApi = studyApi;

        this.batchView.setPresenter(this);
    }

    /**
     * The request is added to the batch view's subscriptions and follows the same scheduling and
     * isActive rules as onProgress.
     */
    public void loadResourceDetailBatch(String resourceType, long packageId, String sbjectType, String resourceIds) {
        batchView.getSubscriptions().add(
                studyApi.getResourceDetailBatch(resourceType, packageId, sbjectType, resourceIds)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (batchView != null && batchView.isActive()) {
                                    batchView.showLoading();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSProResourceDetailBatchRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (batchView != null && batchView.isActive()) {
                                    batchView.hideLoading();
                                    batchView.showError(e);
                                }
                            }

                            @Override
                            public void onNext(CSProResourceDetailBatchRes res) {
                                // Loading is hidden before the result is examined, so it closes on
                                // both success and failure.
                                if (batchView != null && batchView.isActive()) {
                                    batchView.hideLoading();
                                    if (res.isSuccessful()) {
                                        batchView.showBatchDetail(res.getData());

                                    } else {
                                        batchView.showError(new ApiException3(res.getMessage()));
                                    }
                                }
                            }
                        }));
    }
}
