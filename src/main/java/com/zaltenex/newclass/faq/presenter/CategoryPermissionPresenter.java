/*
 * Checks whether the signed-in user may open one FAQ category. It fetches the category list for a
 * subject with the account token and grants permission only if the requested category id appears
 * in that list. Results go to the PermissionView attached through setView, and every callback
 * checks for a null view first. The caller's CompositeSubscription holds the request so it can be
 * cancelled.
 */
package com.zaltenex.newclass.faq.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.entity.FAQCategory;
import com.velrono.data.server.faq.response.FAQCategoryListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoryPermissionPresenter {
    private PermissionView view;

    public void checkPermission(CompositeSubscription subscription, int subjectId, final int categoryId) {
        // The first subscribeOn(io) runs the network call on an io thread. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe action below it, so the loading
        // dialog is shown on the main thread.
        subscription.add(ApiManager.getInstance().getConfigApi().getFAQCategoryList(AccountUtils.getToken(), Integer.valueOf(subjectId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQCategoryListRes>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error is logged, the dialog is closed and the result counts as no
                        // permission, so an unfinished check never grants access.
                        AppLogger.error("", e);
                        if (view!= null) {
                            view.dismissLoadingDialog();
                        }
                        if (view!= null) {
                            view.onNoPermission();
                        }
                    }

                    @Override
                    public void onNext(FAQCategoryListRes faqCategoryListRes) {
                        if (faqCategoryListRes == null || faqCategoryListRes.data == null) {
                            if (view!= null) {
                                view.onNoPermission();
                            }
                        } else {
                            List<FAQCategory> categoryList = faqCategoryListRes.data;
                            for (FAQCategory faqCategory : categoryList) {
                                // This is a linear scan by id: categoryId 7 checked against ids 3,
                                // 7, 9 stops at the second entry and grants. A list without a
                                // match falls through to onNoPermission, and onCompleted still
                                // closes the dialog after either verdict.
                                if (categoryId == faqCategory.id) {
                                    if (view!= null) {
                                        view.onGetPermission();
                                    }
                                    return;
                                }
                            }
                            if (view!= null) {
                                view.onNoPermission();
                            }
                        }
                    }
                }));
    }

    public void setView(PermissionView view) {
        this.view = view;
    }

    public interface PermissionView {
        void showLoadingDialog();
        void dismissLoadingDialog();
        void onNoPermission();
        void onGetPermission();
    }

}
