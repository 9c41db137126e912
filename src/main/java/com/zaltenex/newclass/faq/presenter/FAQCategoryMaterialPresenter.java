/*
 * Loads three kinds of FAQ setup data for the signed-in user and hands each result to a view
 * callback: the FAQ categories of an exam, the materials of a subject, and a map of exam materials
 * for a subject. Each load builds an Rx chain with the same steps. The request runs on the io
 * scheduler, a loading dialog is shown on subscribe, the result is delivered on the main thread,
 * and the dialog is dismissed on completion or error. loadCategories and loadMaterials report to
 * the category view, and loadExamMaterials reports to the exam material view. Both views are
 * optional fields set through setters, and every callback checks them for null. Each subscription
 * is added to the caller's CompositeSubscription, so unsubscribing it stops later callbacks.
 */
package com.zaltenex.newclass.faq.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.entity.FAQCategory;
import com.velrono.data.server.faq.response.FAQCategoryListRes;
import com.velrono.data.server.material.entity.Material;
import com.velrono.data.server.material.response.MaterialListRes;
import com.velrono.data.server.response.ExamMaterialListRes;
import com.zaltenex.newclass.discover.base.LoadingView;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FAQCategoryMaterialPresenter {
    /**
     * Receives category and material results. While it is null, loads still run but their results
     * are dropped.
     */
    private FAQCategoryView categoryView;
    /**
     * Receives exam material results only. Each callback skips it while it is null.
     */
    private FAQExamMaterialView examMaterialView;


    /**
     * Requests the categories of examId with the current account token. The callbacks read the
     * categoryView field at the time they run, not a copy taken here, so changing the view later
     * changes who receives the result.
     */
    public void loadCategories(CompositeSubscription subscription, int examId) {
        subscription.add(
                ApiManager.getInstance().getConfigApi().getFAQCategoryList(AccountUtils.getToken(), examId)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // The later subscribeOn(mainThread) decides where this action
                                // runs, so the dialog is shown on the main thread. The request
                                // itself still runs on io, which is set by the earlier
                                // subscribeOn.
                                if (categoryView != null) {
                                    categoryView.showLoadingDialog();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FAQCategoryListRes>() {
                            @Override
                            public void onCompleted() {
                                // Completion follows a delivered response, so the dialog closes
                                // after onNext has updated the view.
                                if(categoryView != null){
                                    categoryView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error("",e);

                                // An error ends the stream without onCompleted, so the dialog must
                                // also be dismissed here or it would stay open.
                                if(categoryView != null){
                                    categoryView.dismissLoadingDialog();
                                }
                                if(categoryView != null){
                                    categoryView.showCategoryMessage("获取科目失败，请重新选择科目");
                                }
                            }

                            @Override
                            public void onNext(FAQCategoryListRes faqCategoryListRes) {
                                // A missing response or missing data counts as no categories. A
                                // non-null list, even an empty one, goes to showCategories as is.
                                if ((faqCategoryListRes == null || faqCategoryListRes.data == null)) {
                                    if(categoryView != null){
                                        categoryView.showCategoryMessage("该考试下没有具备答疑服务的科目");
                                    }
                                } else {
                                    if(categoryView != null){
                                        categoryView.showCategories(faqCategoryListRes.data);
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Follows the same flow as loadCategories but for a subject's exam materials, reported to
     * examMaterialView. Unlike the other loads, errors are not logged. Both failure paths call
     * showMessage with null, leaving the text to the view.
     */
    public void loadExamMaterials(CompositeSubscription subscription, int subjectId) {
        subscription.add(
                ApiManager.getInstance().getAccountApi().getExamMaterialList(AccountUtils.getToken(), subjectId)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // showLoadingDialog and dismissLoadingDialog come from
                                // LoadingView, which FAQExamMaterialView extends.
                                if (examMaterialView != null)
                                    examMaterialView.showLoadingDialog();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ExamMaterialListRes>() {
                            @Override
                            public void onCompleted() {
                                if (examMaterialView != null)
                                    examMaterialView.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (examMaterialView != null) {
                                    examMaterialView.dismissLoadingDialog();
                                    examMaterialView.showMessage(null);
                                }
                            }

                            @Override
                            public void onNext(ExamMaterialListRes res) {
                                // A null response or a null data map is handled like an error. A
                                // non-null map, even an empty one, is shown.
                                if ((res == null || res.data == null)) {
                                    if (examMaterialView != null)
                                        examMaterialView.showMessage(null);

                                } else {
                                    if (examMaterialView != null)
                                        examMaterialView.showExamMaterials(res.data);
                                }
                            }
                        })
        );
    }

    /**
     * Loads the materials of subjectId and reports them through categoryView, so it shares the
     * loading dialog and the view with loadCategories.
     */
    public void loadMaterials(CompositeSubscription subscription, int subjectId) {
        subscription.add(
                ApiManager.getInstance().getAccountApi().getMaterialList(AccountUtils.getToken(), subjectId)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (categoryView != null) {
                                    categoryView.showLoadingDialog();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MaterialListRes>() {
                            @Override
                            public void onCompleted() {
                                if(categoryView != null){
                                    categoryView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike loadExamMaterials, this path logs the throwable before
                                // closing the dialog and showing a retry message.
                                AppLogger.error("",e);
                                if(categoryView != null){
                                    categoryView.dismissLoadingDialog();
                                }
                                if(categoryView != null){
                                    categoryView.showMaterialMessage("获取教材失败，请重新选择教材");
                                }
                            }

                            @Override
                            public void onNext(MaterialListRes materialListRes) {
                                // Has three outcomes. No response or isSuccessful() returning
                                // false gives a message. Success with null data calls
                                // showNoMaterials. Otherwise the list goes to showMaterials. A
                                // failed status and an empty result therefore reach the view
                                // through different callbacks.
                                if (materialListRes == null || !materialListRes.isSuccessful()) {
                                    if(categoryView != null){
                                        categoryView.showMaterialMessage("该科目没有配置相应的教材");
                                    }
                                }  else if (materialListRes.data == null) {
                                    if(categoryView != null){
                                        categoryView.showNoMaterials();
                                    }
                                }else {
                                    if(categoryView != null){
                                        categoryView.showMaterials(materialListRes.data);
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Can be set or replaced at any time. Callbacks that have not run yet read the field when they
     * run, so passing null stops further delivery.
     */
    public void setExamMaterialView(FAQExamMaterialView view) {
        this.examMaterialView = view;
    }


    public void setCategoryView(FAQCategoryView faqCategoryView) {
        this.categoryView = faqCategoryView;
    }

    /**
     * Receives both category and material results, and all calls arrive on the main thread.
     */
    public interface FAQCategoryView {

        void showCategories(List<FAQCategory> faqCategories);

        void showLoadingDialog();

        void showCategoryMessage(String msg);

        void showMaterialMessage(String msg);

        void showMaterials(List<Material> sections);

        void showNoMaterials();

        void dismissLoadingDialog();
    }

    /**
     * The loading dialog methods are inherited from LoadingView. showExamMaterials gets the
     * response's map, keyed by Integer, unchanged.
     */
    public interface FAQExamMaterialView extends LoadingView {
        void showExamMaterials(HashMap<Integer, List<Material>> materialList);

        void showMessage(String msg);
    }
}
