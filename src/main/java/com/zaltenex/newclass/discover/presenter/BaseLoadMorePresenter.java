/*
 * Generic paging base. A subclass supplies the request Observable for a from/rows window, and this
 * class tracks the window, subscribes, and feeds results to a LoadMoreView. getRefreshList reloads
 * from row 0 and getNextPageList continues from mDataSize; both go through getData, which needs
 * setOnRefreshViewEvent called first. The observer from getObserver reads the list from the
 * response's data field by reflection and chooses among the view callbacks.
 */
package com.zaltenex.newclass.discover.presenter;

import android.util.Log;

import com.lorlanex.android.platform.server.BaseRes;
import com.umeng.pro.ApiException3;

import java.lang.reflect.Field;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseLoadMorePresenter<RETURN_RES extends BaseRes, T> {

    /**
     * Target of every callback. It is null until setOnRefreshViewEvent; getData returns early
     * while it is null, and the observer checks it again on each reply.
     */
    protected LoadMoreView onRefreshViewEvent;
    /**
     * Start row of the last request; getPage is derived from it, and getRefreshList uses it to
     * size the reload.
     */
    protected int from = 0;
    /**
     * Rows asked for in the last request: 15 for a next page, more after a refresh.
     */
    protected int rowsCount = ONE_PAGE_COUNT;
    /**
     * Items received since the last refresh, counting only non-null lists; the next page starts at
     * this row.
     */
    protected int mDataSize;
    public static final int ONE_PAGE_COUNT = 15;

    public BaseLoadMorePresenter() {

    }

    /**
     * Builds the request for rows from to from plus rowsCount; isRefresh is passed through so a
     * subclass can vary the request.
     */
    public abstract Observable<RETURN_RES> getObservable(boolean isRefresh, int from, int rowsCount);


    protected void getData(final boolean isFirstPage, final boolean isRefresh, int from, final int rows) {
        if (onRefreshViewEvent == null) {
            Log.e("TAG", "BaseLoadMorePresenter getData please set onRefreshViewEvent first");
            return;
        }
        // doOnSubscribe sits between the two subscribeOn calls, so in RxJava 1 its action runs on
        // the main thread while the source is subscribed on io. This lets showLoadingDialog touch
        // the view safely.
        onRefreshViewEvent.getSubscriptions().add(getObservable(isRefresh, from, rows).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {

                onRefreshViewEvent.showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver(isRefresh, rows)));
    }

    /**
     * Captures isRefresh and rows for the reply; rows is compared with the returned list size to
     * detect the last page.
     */
    public Subscriber getObserver(final boolean isRefresh, final int rows) {
        return new Subscriber<RETURN_RES>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (onRefreshViewEvent != null) {
                    onRefreshViewEvent.showError(isRefresh, e);
                }
            }

            @Override
            public void onNext(RETURN_RES returnRes) {
                if (onRefreshViewEvent != null) {
                    if (returnRes.isSuccessful()) {
                        List<T> mList = null;
                        Class cls = returnRes.getClass();
                        // the response list is read from the "data" field of the concrete response class
                        try {
                            // getDeclaredField sees only fields declared on the concrete response
                            // class, not inherited ones. A missing field or a value that is not a
                            // List lands in the catch block, leaving mList null.
                            Field field = cls.getDeclaredField("data");
                            field.setAccessible(true);
                            Object object = field.get(returnRes);
                            mList = object != null ? (List<T>) object : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isRefresh) {
                            // On refresh, a null or empty list goes to onNoData. A load-more
                            // passes mList to onGetMoreListData even when it is null or empty.
                            if (mList != null && mList.size() != 0) {
                                onRefreshViewEvent.showData(mList, 0);
                            } else {
                                onRefreshViewEvent.onNoData();
                            }

                        } else {
                            onRefreshViewEvent.onGetMoreListData(mList);
                        }
                        // For example, a next page asking for 15 that gets 9 calls
                        // setHasMore(false), and a refresh asking for 45 that gets 40 calls
                        // setHasMore(true); a null list skips this.
                        if (mList != null && mList.size() < rows) {
                            onRefreshViewEvent.setHasMore(isRefresh);
                        }
                        if (mList != null) {
                            // For example, 15 plus 9 gives mDataSize 24, so the next page starts
                            // at row 24.
                            mDataSize += mList.size();
                        }
                    } else {
                        // A reply whose isSuccessful is false reaches the same showError as a
                        // transport error, carrying the server message in an ApiException3.
                        onRefreshViewEvent.showError(isRefresh, new ApiException3(returnRes.getMessage()));
                    }
                }

            }
        };
    }

    /**
     * Reloads everything up to one page past the last start row. For example, after a next page at
     * from 30, rowsCount becomes 45 and rows 0 to 44 are requested. mDataSize is zeroed before the
     * reply, so a failed refresh makes the next page start at row 0.
     */
    public void getRefreshList() {
        from = from + ONE_PAGE_COUNT;
        rowsCount = from;
        mDataSize = 0;
        from = 0;
        getData(false, true, from, rowsCount);
    }

    /**
     * Starts after the items received so far and asks for 15 rows; the first-page flag is true
     * only when nothing has been received.
     */
    public void getNextPageList() {
        from = mDataSize;
        rowsCount = ONE_PAGE_COUNT;
        getData(from == 0 ? true : false, false, from, rowsCount);
    }

    /**
     * Integer division of the start row: from 30 gives 3, from 24 gives 2, and after a refresh
     * from 0 gives 1.
     */
    public int getPage() {
        return from / ONE_PAGE_COUNT + 1;
    }

    public void setOnRefreshViewEvent(LoadMoreView onRefreshViewEvent) {
        this.onRefreshViewEvent = onRefreshViewEvent;
    }

    /**
     * Callbacks driven by getObserver and getData; showData is called here only with 0 as
     * totalPage.
     */
    public interface LoadMoreView<T> {
        void showData(List<T> dataList, int totalPage);

        void onGetMoreListData(List<T> dataList);

        void setHasMore(boolean isRefresh);

        void showError(boolean isRefresh, Throwable e);

        void onNoData();

        void showLoadingDialog();

        CompositeSubscription getSubscriptions();
    }
}
