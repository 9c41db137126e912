/*
 * Loads a user's calendar tasks for a school and date range and fetches teacher and tutor feedback
 * for a FeedbackView. Calendar tasks come from the server when possible and otherwise from a
 * per-user disk cache. loadCalendarTasks chains loadFromNetwork and loadFromCache with concat and
 * first, so the cache is read only when the network yields no non-empty list. A non-empty network
 * list is written back through saveWeekCache before it is emitted. Cache reads and writes share
 * one SimpleDateFormat under its own lock, and every subscription goes into the view's
 * CompositeSubscription with results delivered on the Android main thread.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.DateCalendarPrivateTask;
import com.velrono.data.server.response.DateCalendarPrivateTaskRes;
import com.velrono.data.server.response.PrivateSchoolTeacherRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CalendarPresenterImpl implements FeedbackPresenter{

    private FeedbackView view ;

    public CalendarPresenterImpl(FeedbackView view){
        this.view = view;
    }

    /**
     * Wraps readWeekCache in a cold Observable that emits one value and then completes: the cached
     * list, or null when the entry is missing, empty or unreadable. The null keeps concat moving,
     * so first can report that nothing matched. planTargetDesp is accepted but not used, because
     * the cache key depends only on school id and the two dates.
     */
    private Observable<List<DateCalendarPrivateTask>> loadFromCache(final int pSchoolId,
                                                                    final String planTargetDesp,final long start,final long end){
        Observable<List<DateCalendarPrivateTask>> localTask = Observable.create(new Observable.OnSubscribe<List<DateCalendarPrivateTask>>() {

            @Override
            public void call(Subscriber<? super List<DateCalendarPrivateTask>> subscriber) {
                ArrayList<DateCalendarPrivateTask> taskCache = readWeekCache(pSchoolId,start,end);
                if (null != taskCache && taskCache.size() > 0) {
                    subscriber.onNext(taskCache);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
        return localTask;
    }

    /**
     * Requests tasks for the school, description and time range, passing the fixed value 1 as the
     * last argument. A non-empty list is stored in the week cache before it is emitted. A null
     * response, null data, an empty list or any exception in this mapping becomes a single null,
     * so the caller falls back to the cache. Errors raised by the request itself are handled by
     * emptyOnError in loadCalendarTasks, not here.
     */
    private Observable<List<DateCalendarPrivateTask>> loadFromNetwork(final int pSchoolId,
                                                                      final String planTargetDesp,final long start,final long end) {
        return ApiManager.getInstance().getServerApi().getDateCalendarPrivateTasks(AccountUtils.getToken(),
                pSchoolId, planTargetDesp,start,end,1)
                .flatMap(new Func1<DateCalendarPrivateTaskRes, Observable<List<DateCalendarPrivateTask>>>() {
                    @Override
                    public Observable<List<DateCalendarPrivateTask>> call(DateCalendarPrivateTaskRes privateSchoolTaskRes) {
                        try {
                            List<DateCalendarPrivateTask> response;
                            if(null!=privateSchoolTaskRes
                                    && null!=privateSchoolTaskRes.data
                                    && privateSchoolTaskRes.data.size()>0){
                                response = privateSchoolTaskRes.data;
                            }else {
                                response = null;
                            }
                            if(null!=response) {
                                saveWeekCache(response,pSchoolId,start,end);
                                return Observable.just(response);
                            }else{
                                return Observable.just(null);
                            }
                        }catch (Exception e){
                            return Observable.just(null);
                        }
                    }
                });
    }

    /**
     * The pattern has an unpadded month and day, so the cache key changes only when the calendar
     * day of start or end changes, and two ranges within the same pair of days share one entry.
     * SimpleDateFormat keeps mutable state, which is why every use is wrapped in synchronized on
     * this instance.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());

    private void saveWeekCache(List<DateCalendarPrivateTask> data,int pSchoolId,
                               long start, long end) {
        try {
            String key_start;
            String key_end;
            synchronized (dateFormat) {
                key_start = dateFormat.format(new Date(start));
                // format(Object) accepts the long as a Number of milliseconds, giving the same
                // text as wrapping it in a Date as on the line above.
                key_end = dateFormat.format(end);
            }
            // The key is the user id, a fixed marker, the school id, then both formatted dates,
            // joined by underscores; readWeekCache must build the identical string. Failures are
            // logged and swallowed, so a cache write never breaks the network result.
            view.getDiskCache().putObject(AccountUtils.getUserId()+"_key_week_calender_task_info_" + pSchoolId+"_"+key_start+"_"+key_end, (ArrayList) data);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }
    }

    private ArrayList<DateCalendarPrivateTask> readWeekCache(int pSchoolId,
                                                             long start, long end) {
        try {
            String key_start;
            String key_end;
            synchronized (dateFormat) {
                key_start = dateFormat.format(new Date(start));
                key_end = dateFormat.format(end);
            }
            // The cast assumes the entry was written by saveWeekCache. A wrong type or a failing
            // cache throws here, is logged, and returns null, which loadFromCache treats like a
            // miss.
            return (ArrayList<DateCalendarPrivateTask> ) view.getDiskCache().getObject(AccountUtils.getUserId()+"_key_week_calender_task_info_" + pSchoolId+"_"+key_start+"_"+key_end);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }
        return null;
    }

    @Override
    public void saveFeedback(String teacherId) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        final CompositeSubscription subscriptions = view.getSubscriptions();
        subscriptions.add(
                api.getPrivateSchoolTeacher(AccountUtils.getToken(),teacherId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PrivateSchoolTeacherRes>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable throwable) {}

                        @Override
                        public void onNext(PrivateSchoolTeacherRes privateSchoolTeacherRes) {
                            if (view!=null){
                                if (privateSchoolTeacherRes.data!=null) {
                                    view.showFeedbackError(privateSchoolTeacherRes.data.name);
                                }
                            }
                        }
                    })
        );
    }

    @Override
    public void loadCalendarTasks(int schoolId, String date,final long start,final long end) {
        Observable<List<DateCalendarPrivateTask>> networkTasks = loadFromNetwork(schoolId,date,start,end);
        Observable<List<DateCalendarPrivateTask>> localTasks = loadFromCache(schoolId,date,start,end);

        // concat subscribes to localTasks only after networkTasks completes, and first
        // unsubscribes at the first non-empty list, so a good network reply means the cache is
        // never read. Example: the network emits null after an error, the cache returns three
        // tasks, and those three are shown. If both sources emit null, first raises
        // NoSuchElementException.
        Subscription subscription = Observable.concat(networkTasks.onErrorResumeNext(emptyOnError()),localTasks)
                .first(new Func1<List<DateCalendarPrivateTask>, Boolean>() {
                    @Override
                    public Boolean call(List<DateCalendarPrivateTask> dateCalendarPrivateTasks) {
                        return dateCalendarPrivateTasks!=null && dateCalendarPrivateTasks.size()>0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DateCalendarPrivateTask>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // NoSuchElementException means neither source had tasks, and it is shown
                        // as an empty calendar. Any other error is logged and routed to
                        // showEmptyFeedback instead.
                        if(e instanceof NoSuchElementException){
                            if(null!=view) view.showCalendarTasks(null);
                        }else{
                            AppLogger.error(this,e);
                            if(null!=view) view.showEmptyFeedback();
                        }

                    }

                    @Override
                    public void onNext(List<DateCalendarPrivateTask> pDateCalendarPrivateTasks) {
                        if(null!=view) view.showCalendarTasks(pDateCalendarPrivateTasks);
                    }

                });
        view.getSubscriptions().add(subscription);
    }

    /**
     * Logs any network error and turns it into a single null emission, so concat continues to the
     * cache instead of terminating the stream.
     */
    private <T> Func1<Throwable,Observable<? extends List<DateCalendarPrivateTask>>> emptyOnError(){
        return new Func1<Throwable,Observable<? extends List<DateCalendarPrivateTask>>>() {
            @Override
            public Observable<? extends List<DateCalendarPrivateTask>> call(Throwable throwable) {
                AppLogger.error(this,throwable);
                return Observable.just(null);
            }
        };
    }

    @Override
    public void loadFeedback(String content) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        final long updateTime = CommonPreferences.getInstance().getTutorMessageUpdateTime();
        view.getSubscriptions().add(
                api.getTutorFeedback(AccountUtils.getToken(),10,updateTime,content)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TutorFeedbackRes>() {

                            @Override
                            public void onCompleted() {

                            }
                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this,e);
                            }

                            @Override
                            public void onNext(TutorFeedbackRes pTutorFeedbackRes) {
                                if (null != pTutorFeedbackRes.data) {
                                    view.showFeedback(pTutorFeedbackRes);
                                }
                            }
                        })
        );
    }
}
