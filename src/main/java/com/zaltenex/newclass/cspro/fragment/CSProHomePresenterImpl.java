/*
 * Loads the course home page data with RxJava and hands it to a CSProHomeView. loadHomeData zips
 * seven requests into one CSProHomeOverview, and each request falls back to an empty response if
 * it fails. The other three loaders each refresh a single section and report their own failures.
 * Knowledge history tries the network first and falls back to locally built zero-count days when
 * the network yields no data. Requests are subscribed on the IO scheduler, results arrive on the
 * Android main thread, and each view callback is skipped once the view reports it is no longer
 * active.
 */
package com.zaltenex.newclass.cspro.fragment;

import android.text.TextUtils;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProReviewQuestionRes;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.velrono.data.server.cspro.response.CSProTargetRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.lorlanex.android.platform.server.entity.Status;
import com.umeng.pro.StudyApi;
import com.umeng.pro.ApiException3;
import com.umeng.pro.CSProHomeOverview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func7;
import rx.schedulers.Schedulers;

public class CSProHomePresenterImpl implements CSProHomePresenter {

    /**
     * Receives every result; each callback first checks isActive so a closed screen is not
     * updated.
     */
    private final CSProHomeView view;

    /**
     * Supplies study status, target, study log, knowledge history and review questions.
     */
    private final StudyApi dataSource;

    /**
     * Supplies the live product and today's live lists.
     */
    private final IServerApi serverApi;

    public CSProHomePresenterImpl(CSProHomeView view, StudyApi dataSource, IServerApi api) {
        this.view = view;
        this.dataSource = dataSource;
        this.serverApi = api;
        // Registers this presenter with the view, so the view holds its presenter from
        // construction on.
        this.view.setPresenter(this);
    }

    /**
     * Builds the knowledge history stream from the network result, then a locally built
     * placeholder, and takes the first whose data list is non-null and non-empty. If the network
     * request fails, that error ends the stream and the placeholder is never used; the placeholder
     * only takes effect when the network completes with no usable data.
     */
    private Observable<CSProKnowledgeHistoryRes> buildKnowledgeHistory(final String userId,
                                                                       final long goodsId,
                                                                       final String startDate,
                                                                       final String endDate) {
        // Not subscribed until the returned stream is subscribed.
        Observable<CSProKnowledgeHistoryRes> netObservable = dataSource.getKnowledgeHistory(userId, goodsId, startDate, endDate);
        // Runs only when concat reaches it, that is after the network stream completes without a
        // matching item.
        Observable<CSProKnowledgeHistoryRes> localObservable = Observable.create(new Observable.OnSubscribe<CSProKnowledgeHistoryRes>() {

            @Override
            public void call(Subscriber<? super CSProKnowledgeHistoryRes> subscriber) {
                try {
                    // 没数据的话这样子
                    CSProKnowledgeHistoryRes obj = new CSProKnowledgeHistoryRes();
                    // The placeholder carries its own status object with code 0 rather than one
                    // from the server.
                    Status status = new Status();
                    status.code = 0;
                    obj.mStatus = status;
                    List<CSProKnowledgeHistoryRes.HistoryBean> data = new ArrayList<>();
                    // A new formatter per call; it parses and formats with the device's default
                    // locale and time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    // 拿startDate到endDate所有天数，算不上的为0
                    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                        // Both bounds are parsed here; a string not matching yyyy-MM-dd throws
                        // ParseException, which the catch below turns into onError.
                        Calendar start = Calendar.getInstance();
                        start.setTime(dateFormat.parse(startDate));
                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(dateFormat.parse(endDate));
                        // The range includes both ends and always adds at least one day. With the
                        // end three days after the start it adds four entries in order. If the end
                        // is before the start, the start day alone is added before the check
                        // breaks.
                        while (true) {
                            CSProKnowledgeHistoryRes.HistoryBean bean = new CSProKnowledgeHistoryRes.HistoryBean();
                            bean.setCount(0);
                            bean.setDate(dateFormat.format(start.getTime()));
                            data.add(bean);
                            start.add(Calendar.DAY_OF_YEAR, 1);
                            if (calendarEnd.before(start)) {
                                break;
                            }
                        }
                    } else {
                        // With either bound missing, uses the seven days ending today instead.
                        Calendar end = Calendar.getInstance();
                        // 最近7天的数据
                        for (int i = 0; i < 7; i++) {
                            CSProKnowledgeHistoryRes.HistoryBean bean = new CSProKnowledgeHistoryRes.HistoryBean();
                            bean.setCount(0);
                            bean.setDate(dateFormat.format(end.getTime()));
                            // Inserting at index 0 while stepping backwards leaves the list oldest
                            // first, with today last.
                            data.add(0, bean);
                            end.add(Calendar.DAY_OF_YEAR, -1);
                        }
                    }
                    obj.setData(data);
                    subscriber.onNext(obj);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Also receives the parse failure above.
                    subscriber.onError(e);
                }
            }
        });

        //如果网络请求有解析成功，用网络，否则用本地
        //使用concat可以保证有序
        return Observable.concat(netObservable, localObservable).
                takeFirst(new Func1<CSProKnowledgeHistoryRes, Boolean>() {
                    @Override
                    public Boolean call(CSProKnowledgeHistoryRes csProKnowledgeHistoryRes) {
                        // A null response, or a null or empty list, lets concat move on; the
                        // placeholder always has at least one entry, so that path emits an item.
                        return csProKnowledgeHistoryRes != null &&
                                csProKnowledgeHistoryRes.getData() != null && csProKnowledgeHistoryRes.getData().size() > 0;
                    }
                });
    }

    @Override
    public void loadHomeData(final String userId,
                             final long goodsId,
                             final String startDate,
                             final String endDate,
                             final String studyLogDate,
                             int goodsType,
                             long categoryId,
                             int isCombine) {
        // Each of the seven sources replaces an error with a newly constructed empty response, so
        // one failed request does not stop zip. The overview then carries that empty object's data
        // for that section.
        Observable<CSProStudyStatusRes> studyStatusObservable = dataSource.getStudyStatus(userId, goodsId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProStudyStatusRes>>() {
                    @Override
                    public Observable<? extends CSProStudyStatusRes> call(Throwable throwable) {
                        return Observable.just(new CSProStudyStatusRes());
                    }
                });
        Observable<CSProTargetRes> targetObservable = dataSource.getTarget(userId, goodsId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProTargetRes>>() {
                    @Override
                    public Observable<? extends CSProTargetRes> call(Throwable throwable) {
                        return Observable.just(new CSProTargetRes());
                    }
                });
        // Passes the caller's study-log date here, as loadStudyLog does.
        Observable<CSProStudyLogRes> studyLogObservable = dataSource.getStudyLogByDate(userId, goodsId, studyLogDate)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProStudyLogRes>>() {
                    @Override
                    public Observable<? extends CSProStudyLogRes> call(Throwable throwable) {
                        return Observable.just(new CSProStudyLogRes());
                    }
                });
        // Knowledge history keeps its own network-then-placeholder logic; this fallback covers a
        // failed network call or an unparseable date.
        Observable<CSProKnowledgeHistoryRes> knowledgeObservable = this.buildKnowledgeHistory(userId, goodsId, startDate, endDate)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProKnowledgeHistoryRes>>() {
                    @Override
                    public Observable<? extends CSProKnowledgeHistoryRes> call(Throwable throwable) {
                        return Observable.just(new CSProKnowledgeHistoryRes());
                    }
                });
        Observable<CSProReviewQuestionRes> reviewQuestionObservable = dataSource.getReviewQuestions(userId, goodsId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProReviewQuestionRes>>() {
                    @Override
                    public Observable<? extends CSProReviewQuestionRes> call(Throwable throwable) {
                        return Observable.just(new CSProReviewQuestionRes());
                    }
                });
        // goodsId is narrowed from long to int for the server API; an id above the int range would
        // wrap to a different value.
        Observable<CSProLiveProductRes> liveProductObservable = serverApi.getCSProLiveProduct(userId, goodsType, categoryId, (int) goodsId, isCombine)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProLiveProductRes>>() {
                    @Override
                    public Observable<? extends CSProLiveProductRes> call(Throwable throwable) {
                        return Observable.just(new CSProLiveProductRes());
                    }
                });
        Observable<CSProTodayLiveRes> todayLiveObservable = serverApi.getCSProTodayLive(userId, goodsType, categoryId, (int) goodsId, isCombine)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProTodayLiveRes>>() {
                    @Override
                    public Observable<CSProTodayLiveRes> call(Throwable throwable) {
                        return Observable.just(new CSProTodayLiveRes());
                    }
                });
        // zip waits for one item from each of the seven sources and combines them into one
        // overview.
        Observable.zip(studyStatusObservable, targetObservable, studyLogObservable, knowledgeObservable,
                reviewQuestionObservable, liveProductObservable, todayLiveObservable, new Func7<CSProStudyStatusRes, CSProTargetRes, CSProStudyLogRes, CSProKnowledgeHistoryRes, CSProReviewQuestionRes, CSProLiveProductRes, CSProTodayLiveRes, CSProHomeOverview>() {

                    @Override
                    public CSProHomeOverview call(CSProStudyStatusRes csProStudyStatusRes,
                                   CSProTargetRes csProTargetRes,
                                   CSProStudyLogRes csProStudyLogRes,
                                   CSProKnowledgeHistoryRes csProKnowledgeHistoryRes,
                                   CSProReviewQuestionRes csProReviewQuestionRes,
                                   CSProLiveProductRes csProLiveProductRes,
                                   CSProTodayLiveRes csProTodayLiveRes) {
                        // Copies only each response's data payload; the status and message of the
                        // individual responses are not checked here.
                        CSProHomeOverview response = new CSProHomeOverview();
                        response.setStudyStatus(csProStudyStatusRes.getData());
                        response.setTarget(csProTargetRes.getData());
                        response.setStudyLog(csProStudyLogRes.getData());
                        response.setKnowledgeHistory(csProKnowledgeHistoryRes.getData());
                        response.setReviewQuestionIds(csProReviewQuestionRes.getData());
                        response.setLiveProducts(csProLiveProductRes.getData());
                        response.setTodayLive(csProTodayLiveRes.getData());
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The later subscribeOn with the main thread makes this run on the main
                    // thread, so startLoad can touch the UI; the earlier subscribeOn with IO still
                    // decides where the requests are subscribed.
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.startLoad();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProHomeOverview>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only by failures the per-source fallbacks do not absorb, such as
                        // an exception thrown while combining.
                        if (view.isActive()) {
                            view.stopLoad();
                            view.showLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProHomeOverview csProHomeRes) {
                        // stopLoad comes before the data is shown, as on the error path, so the
                        // loading state ends on either outcome.
                        if (view.isActive()) {
                            view.stopLoad();
                            view.showStudyOverview(csProHomeRes);
                        }
                    }
                });
    }

    @Override
    public void loadKnowledgeHistory(final String userId, final long goodsId, final String startDate, final String endDate) {
        // Unlike the home load, this adds no fallback, so a failed network request reaches
        // onError; a network result with no data still falls back to the zero-count days.
        this.buildKnowledgeHistory(userId, goodsId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProKnowledgeHistoryRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showKnowledgeHistoryError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProKnowledgeHistoryRes csProKnowledgeHistoryRes) {
                        if (view.isActive()) {
                            // A response that arrived but is not successful is reported as an
                            // error carrying the server's message.
                            if (csProKnowledgeHistoryRes.isSuccessful()) {
                                view.showKnowledgeHistory(csProKnowledgeHistoryRes.getData());
                            } else {
                                view.showKnowledgeHistoryError(new ApiException3(csProKnowledgeHistoryRes.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void loadStudyLog(final String userId, final long goodsId, final String date) {
        // Loads one day's log straight from the data source with no local fallback; no loading
        // indicator is shown for this or the other single-section loads.
        dataSource.getStudyLogByDate(userId, goodsId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProStudyLogRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showStudyLogError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProStudyLogRes csProStudyLogRes) {
                        if (view.isActive()) {
                            if (csProStudyLogRes.isSuccessful()) {
                                view.showStudyLog(csProStudyLogRes.getData());
                            } else {
                                view.showStudyLogError(new ApiException3(csProStudyLogRes.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void loadReviewQuestions(String userId, long goodsId) {
        // Follows the pattern of loadStudyLog: network errors and unsuccessful responses both end
        // in showReviewQuestionError.
        dataSource.getReviewQuestions(userId, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProReviewQuestionRes>() {

                    @Override
                    public void onNext(CSProReviewQuestionRes csProReviewQuestionRes) {
                        if (view.isActive()) {
                            if (csProReviewQuestionRes.isSuccessful()) {
                                view.showReviewQuestionIds(csProReviewQuestionRes.getData());
                            } else {
                                view.showReviewQuestionError(new ApiException3(csProReviewQuestionRes.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showReviewQuestionError(e);
                        }
                    }
                });
    }
}
