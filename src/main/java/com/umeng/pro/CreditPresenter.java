/*
 * Reports a credit-task scene to the StoreApi service and tells the attached view when credit was
 * earned. Both report methods send the account token and the scene on the IO scheduler and deliver
 * the result on the main thread. Each subscription is kept in the presenter's subscriptions. The
 * two methods differ only in whether they pass a duration or null.
 */
package com.umeng.pro;

import com.zaltenex.newclass.utils.AccountUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditPresenter<V extends CreditTaskView> extends BasePresenter<V> implements ProgressReportView<V> {

    private final StoreApi creditService;

    public CreditPresenter(StoreApi creditService) {
        this.creditService = creditService;
    }



    @Override
    public void reportProgress(String tag, int scene) {
        // The view is called only if it is still attached, the response succeeded, data is present
        // and the credit is above zero. A failed request reaches the empty error handler, so the
        // view hears nothing.
        getSubscriptions().add(creditService.notifyCreditTask(AccountUtils.getToken(), scene, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (isViewAttached() && res.isSuccessful()
                        && res.getData() != null
                        && res.getData().getCredit() > 0) {
                        getView().onCreditEarned(tag, res.getData().getCredit());
                    }
                }, throwable -> {
                }));

    }

    @Override
    public void reportProgressWithDuration(String tag, int scene, long duration) {
        // Same flow as reportProgress, but the duration is sent in place of null.
        getSubscriptions().add(creditService.notifyCreditTask(AccountUtils.getToken(), scene, duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (isViewAttached() && res.isSuccessful()
                            && res.getData() != null
                            && res.getData().getCredit() > 0) {
                        getView().onCreditEarned(tag, res.getData().getCredit());
                    }
                }, throwable -> {
                }));
    }
}
