/*
 * Requests one chapter tree from the CSPro API on the io scheduler and delivers it on the main
 * thread to the attached QuestionChapterView. The request is added to the presenter's
 * subscriptions.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.response.CSProChapterKnowledgeRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the chapter tree of one question type for a question set. Each view call checks that the
 * view is still attached.
 */
public class QuestionChapterPresenter extends BasePresenter<QuestionChapterView> {

    public void loadChapterKnowledge(String passport, int categoryId, int type, long productId) {
        // The API takes productId before type, which is the reverse of this method's parameter
        // order.
        getSubscriptions().add(ApiManager.getInstance().getCSProApi().getChapterTree(passport, categoryId, productId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProChapterKnowledgeRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and unsuccessful responses both reach
                        // onChapterKnowledgeError, and results that arrive after the view detaches
                        // are dropped.
                        if (isViewAttached()) {
                            getView().onChapterKnowledgeError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProChapterKnowledgeRes res) {
                        if (isViewAttached()) {
                            if (res.isSuccessful()) {
                                getView().onChapterKnowledgeLoaded(res.getData());
                            } else {
                                // An unsuccessful response carries the server's message to the
                                // view inside an ApiException3.
                                getView().onChapterKnowledgeError(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }
}
