/*
 * Requests the chapter tree with passport, category, product and type, and hands the view either
 * its data or an error. An unsuccessful answer and a thrown error both reach showError; the
 * answer's message is wrapped in ApiException3. startLoad runs at subscription, and stopLoad comes
 * before either outcome.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProChapterKnowledgeRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads a CSPro chapter tree of one type (all, wrong or favorite questions) for a
 * CSProChapterKnowledgeView. The request runs on io and the view is told on the main thread, only
 * while it is active.
 */
public class ChapterKnowledgePresenterImpl implements ChapterPresenter {
    private final CSProChapterKnowledgeView view;
    private final StudyApi studyApi;

    public ChapterKnowledgePresenterImpl(CSProChapterKnowledgeView view, StudyApi studyApi) {
        this.view = view;
        this.studyApi = studyApi;
        // Registers this presenter with the view, so the view can call back into it from the
        // moment it is built.
        this.view.setPresenter(this);
    }

    @Override
    public void loadChapterKnowledge(String passport, int categoryId, int type, long productId) {
        // The subscription is added to the view's own subscriptions instead of being held here.
        view.getSubscriptions().add(
                studyApi.getChapterTree(passport, categoryId, productId, type)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // Runs on the main thread, because of the later
                            // subscribeOn(mainThread); the request itself is subscribed on io.
                            @Override
                            public void call() {
                                if (view.isActive()) {
                                    view.startLoad();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSProChapterKnowledgeRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view.isActive()) {
                                    view.stopLoad();
                                    view.showError(e);
                                }
                            }

                            @Override
                            public void onNext(CSProChapterKnowledgeRes res) {
                                // stopLoad comes before both branches, so loading ends even when
                                // the answer is unsuccessful.
                                if (view.isActive()) {
                                    view.stopLoad();
                                    if (res.isSuccessful()) {
                                        view.showChapterKnowledge(res.getData());
                                    } else {
                                        // The answer's message is wrapped so that a failed answer
                                        // and a thrown error share showError.
                                        view.showError(new ApiException3(res.getMessage()));
                                    }
                                }
                            }
                        }));
    }
}
