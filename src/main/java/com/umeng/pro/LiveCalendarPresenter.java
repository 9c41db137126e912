/*
 * Builds the month's millisecond range, asks the server for its lives and groups them by start day
 * on an io thread. The groups are then handed to the view on the main thread. view is read only at
 * delivery, so a null view drops the result.
 */
package com.umeng.pro;

import android.util.Pair;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.RecentLive;
import com.velrono.data.server.response.RecentLiveListRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the lives of one calendar month and hands them to the view grouped by their start day.
 */
public class LiveCalendarPresenter {

    /**
     * Null until setView. The callbacks check it, so setting it to null before the request ends
     * discards the answer.
     */
    private LiveCalendarView view;

    public void setView(LiveCalendarView view) {
        this.view = view;
    }

    /**
     * month is 1 to 12.
     */
    public void loadMonthLives(String token, final int year, final int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so the start is midnight of day 1 and not the
        // present time of day.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        // End is one ms before the next month's first instant, the last millisecond of the month's
        // last day. The add turns month 12 into January of year+1.
        long end = calendar.getTimeInMillis() - 1;
        ApiManager.getInstance().getServerApi().getRecentLives(token, start, end, -1)
                .map(new Func1<RecentLiveListRes, List<Pair<String, List<RecentLive>>>>() {
                    @Override
                    public List<Pair<String, List<RecentLive>>> call(RecentLiveListRes res) {
                        // A new format per call keeps the non-thread-safe SimpleDateFormat
                        // unshared. It uses the device's default locale and time zone.
                        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        // LinkedHashMap keeps the days in the order their first live appears in
                        // res.data, so the list follows the server's order.
                        Map<String, List<RecentLive>> days = new LinkedHashMap<>();
                        // A failed answer or null data yields an empty list, not an error.
                        if (res != null && res.isSuccessful() && res.data != null) {
                            for (RecentLive live : res.data) {
                                String day = dayFormat.format(live.start_time);
                                List<RecentLive> lives = days.get(day);
                                if (lives == null) {
                                    lives = new ArrayList<>();
                                    days.put(day, lives);
                                }
                                lives.add(live);
                            }
                        }
                        List<Pair<String, List<RecentLive>>> lists = new ArrayList<>(days.size());
                        for (Map.Entry<String, List<RecentLive>> entry : days.entrySet()) {
                            lists.add(new Pair<>(entry.getKey(), entry.getValue()));
                        }
                        return lists;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Pair<String, List<RecentLive>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onGetMonthLivesError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Pair<String, List<RecentLive>>> lists) {
                        if (view != null) {
                            // year and month are the captured arguments, so the view learns which
                            // month the list belongs to.
                            view.onGetMonthLives(year, month, lists);
                        }
                    }
                });
    }
}
