/*
 * Sends the category request to the order API with the user's token. It sorts each response into
 * one of three view calls: an error, the empty state, or the category list.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.sc.reponse.QuestionSetCategoryListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the question-set categories. Results reach the view on the main thread while it is
 * attached; onDetach drops the view and ends the running request.
 */
public class QuestionSetPresenterImpl implements QuestionSetPresenter {
    private QuestionSetView view;
    /**
     * onDetach calls clear instead of unsubscribe, which keeps this composite usable, so the
     * presenter can be attached and asked again later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onAttach(QuestionSetView view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view = null;
        subscriptions.clear();
    }

    @Override
    public void getQuestionSetCategories(int secondCategoryId) {
        // A positive id is sent unchanged, and 0 or below is sent as null. For example, 5 asks for
        // category 5, while 0 asks with no category, which the interface documents as every second
        // category.
        subscriptions.add(ApiManager.getInstance().getOrderApi()
                .getQuestionSetCategoryList(AccountUtils.getToken(), secondCategoryId > 0 ? secondCategoryId : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionSetCategoryListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(QuestionSetCategoryListRes res) {
                        if (view == null) {
                            return;
                        }
                        // An unsuccessful response goes to onError with the server message. A
                        // successful response with null or empty data shows the empty state, not
                        // an empty list.
                        if (!res.isSuccessful()) {
                            view.onError(new ApiException3(res.getMessage()));
                        } else if (res.getData() == null || res.getData().isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.showCategories(res.getData());
                        }
                    }
                }));
    }
}
