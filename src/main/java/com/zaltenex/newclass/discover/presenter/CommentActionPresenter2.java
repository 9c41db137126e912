/*
 * Sends two push API requests for a view of type V and keeps no result: one shares a single item
 * by id, and the other passes an array of ids with the literal 2 to reportExposure. Each request
 * runs on the io scheduler, is observed on the main thread, and is added to the subscription
 * collection returned by getSubscriptions(), which is inherited from BasePresenter. Nothing here
 * shows a dialog or changes presenter state.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.lorlanex.android.platform.server.BaseRes;
import com.umeng.pro.BasePresenter;
import com.umeng.pro.ArticleShareView;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Select actions that register on getSubscriptions() from yg0. Results are ignored and errors are only logged, so
 * the view is never notified.
 */
public class CommentActionPresenter2<V extends ArticleShareView> extends BasePresenter<V> implements MultiSelectActions<V> {

    @Override
    public void onSelect(long id, String token) {
        // getSubscriptions() is used directly with no null check. shareContent takes the id first
        // and the token second.
        getSubscriptions().add(ApiManager.getInstance().getPushApi()
                .shareContent(id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing this tags the log entry with the anonymous subscriber, not the
                        // presenter.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(BaseRes booleanRes) {

                    }
                }));
    }

    @Override
    public void onBatchSelect(Long[] ids, String token) {
        // The argument order is token, ids, then the literal 2. The ids array is passed as given,
        // with no check for null or empty.
        getSubscriptions().add(ApiManager.getInstance().getPushApi()
                .reportExposure(token, ids, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(BaseRes booleanRes) {

                    }
                }));
    }
}
