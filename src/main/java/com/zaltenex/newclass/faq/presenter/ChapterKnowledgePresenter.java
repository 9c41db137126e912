/*
 * Loads the chapter list for a course and the knowledge-point list for a chapter through the
 * account API, and sends each result to its own view interface. The two loads are independent:
 * loadChapters reports only to ChapterView and loadKnowledge only to KnowledgeView, each attached
 * by its setter, and a null view drops callbacks. Both run the request on an io thread, show the
 * loading dialog on the main thread when subscribed and close it in onCompleted or onError. The
 * caller's CompositeSubscription holds each subscription so it can be cancelled.
 */
package com.zaltenex.newclass.faq.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.entity.FAQChapter;
import com.velrono.data.server.faq.entity.FAQKnowledge;
import com.velrono.data.server.faq.response.FAQChaperListRes;
import com.velrono.data.server.faq.response.FAQKnowledgeListRes;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChapterKnowledgePresenter {
    private ChapterView chapterView;
    private KnowledgeView knowledgeView;

    public void loadChapters(CompositeSubscription subscription, int courseId) {
        // The subscribeOn(io) nearest the source decides where the request runs. The
        // subscribeOn(mainThread) after doOnSubscribe makes the loading dialog appear on the main
        // thread.
        subscription.add(ApiManager.getInstance().getAccountApi().getChapterList(courseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (chapterView!= null) {
                            chapterView.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQChaperListRes>() {
                    @Override
                    public void onCompleted() {
                        if (chapterView!= null) {
                            chapterView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors close the dialog and then reach onError. They are kept
                        // apart from server-reported failures, which are handled in onNext.
                        if (chapterView!= null) {
                            chapterView.dismissLoadingDialog();
                        }
                        if (chapterView!= null) {
                            chapterView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(FAQChaperListRes chaperListRes) {
                        // There are three outcomes. A response the server marks unsuccessful goes
                        // to onChaptersFailed with its status message, a null or zero-size list
                        // goes to onNoChapters, and a non-empty list goes to onChaptersLoaded. For
                        // example, an empty list yields onNoChapters rather than onChaptersLoaded
                        // with nothing in it.
                        if (chaperListRes == null || !chaperListRes.isSuccessful()) {
                            if (chapterView!= null) {
                                chapterView.onChaptersFailed(chaperListRes.mStatus.msg);
                            }
                        } else if (chaperListRes.data == null || chaperListRes.data.size() == 0) {
                            if (chapterView!= null) {
                                chapterView.onNoChapters();
                            }
                        } else {
                            if (chapterView!= null) {
                                chapterView.onChaptersLoaded(chaperListRes.data);
                            }
                        }
                    }
                }));

    }

    public void loadKnowledge(CompositeSubscription subscription, int chapterId) {
        // Same pipeline as loadChapters, keyed by chapter id and reporting to KnowledgeView.
        subscription.add(ApiManager.getInstance().getAccountApi().getKnowledgeList(chapterId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (knowledgeView != null) {
                            knowledgeView.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQKnowledgeListRes>() {
                    @Override
                    public void onCompleted() {
                        if (knowledgeView != null) {
                            knowledgeView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (knowledgeView != null) {
                            knowledgeView.dismissLoadingDialog();
                        }
                        if (knowledgeView != null) {
                            knowledgeView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(FAQKnowledgeListRes knowledgeListRes) {
                        // Unlike chapters, only a null list counts as no knowledge. An empty but
                        // non-null list still reaches onKnowledgeLoaded, so the view must handle
                        // zero items.
                        if (knowledgeListRes == null || !knowledgeListRes.isSuccessful()) {
                            if (knowledgeView != null) {
                                knowledgeView.onKnowledgeFailed(knowledgeListRes.mStatus.msg);
                            }
                        } else if (knowledgeListRes.data == null ) {
                            if (knowledgeView != null) {
                                knowledgeView.onNoKnowledge();
                            }
                        } else {
                            if (knowledgeView != null) {
                                knowledgeView.onKnowledgeLoaded(knowledgeListRes.data);
                            }
                        }


                    }
                }));

    }

    /**
     * Each callback reads the view field when it fires, so a view set or replaced while a request
     * is pending receives that request's remaining callbacks.
     */
    public void setChapterView(ChapterView chapterView) {
        this.chapterView = chapterView;
    }

    public void setKnowledgeView(KnowledgeView knowledgeView) {
        this.knowledgeView = knowledgeView;
    }

    /**
     * Callbacks for chapter loads, delivered on the main thread. onError is for thrown errors, and
     * onChaptersFailed is for responses the server marked unsuccessful.
     */
    public interface ChapterView {
        void showLoadingDialog();
        void dismissLoadingDialog();
        void onNoChapters();
        void onChaptersFailed(String msg);
        void onChaptersLoaded(List<FAQChapter> chapterList);
        void onError(Throwable throwable);
    }

    public interface KnowledgeView {
        void showLoadingDialog();
        void dismissLoadingDialog();
        void onNoKnowledge();
        void onKnowledgeFailed(String msg);
        void onKnowledgeLoaded(List<FAQKnowledge> knowledgeList);
        void onError(Throwable throwable);
    }
}
