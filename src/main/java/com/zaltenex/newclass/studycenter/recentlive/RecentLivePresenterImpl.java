/*
 * Loads the recent live lessons for a token and turns them into day groups for the view. The
 * response is sorted by start time, then grouped into (label, lessons) pairs keyed by the start
 * date's "M-dd" text. The work runs on the IO scheduler, and results are delivered on the main
 * thread. An unsuccessful or empty response becomes null, and request errors go to showError. Both
 * callbacks are skipped once the view reports that it is inactive.
 */
package com.zaltenex.newclass.studycenter.recentlive;

import android.text.TextUtils;
import android.util.Pair;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.RecentLive;
import com.velrono.data.server.response.RecentLiveListRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecentLivePresenterImpl implements RecentLivePresenter {

    private final IServerApi serverApi;

    private final RecentLiveView view;

    public RecentLivePresenterImpl(IServerApi serverApi, RecentLiveView view) {
        this.serverApi = serverApi;
        this.view = view;
        // The view receives this presenter while the constructor is still running.
        this.view.setPresenter(this);
    }

    public void loadRecentLives(String token) {
        // The request and the sorting and grouping in flatMap run on Schedulers.io(). The
        // subscriber callbacks run on the Android main thread.
        serverApi.getRecentLiveListByName(token)
                .flatMap(new Func1<RecentLiveListRes, Observable<List<Pair<String, List<RecentLive>>>>>() {
                    @Override
                    public Observable<List<Pair<String, List<RecentLive>>>> call(RecentLiveListRes recentLiveListRes) {
                        if (recentLiveListRes.isSuccessful() && recentLiveListRes.data.size() > 0) {
                            Collections.sort(recentLiveListRes.data, new Comparator<RecentLive>() {
                                @Override
                                public int compare(RecentLive o1, RecentLive o2) {
                                    // Sorts by ascending start time. Comparing with > and < rather
                                    // than subtracting avoids squeezing a long difference into an
                                    // int result.
                                    return (o1.start_time > o2.start_time) ? 1 : ((o1.start_time < o2.start_time) ? -1 : 0);
                                }
                            });
                            List<Pair<String, List<RecentLive>>> sectionList = new ArrayList<>(1);
                            // Labels use month without padding and a two-digit day. A lesson
                            // starting on 5 March gets "3-05", and lessons with the same label
                            // share one group.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("M-dd", Locale.getDefault());
                            for (int i = 0; i < recentLiveListRes.data.size(); i++) {
                                RecentLive recentLive = recentLiveListRes.data.get(i);
                                String date = dateFormat.format(new Date(recentLive.start_time));
                                // The data is already sorted by start time, so a matching group,
                                // if any exists, is the most recent one, which the backward search
                                // checks first.
                                List<RecentLive> section = findSection(sectionList, date);
                                if (section == null) {
                                    section = new ArrayList<>(1);
                                    section.add(recentLive);
                                    sectionList.add(new Pair<>(date, section));
                                } else {
                                    section.add(recentLive);
                                }
                            }
                            return Observable.just(sectionList);
                        }
                        // A failed or empty response still emits once, with null, so the view
                        // clears its list and shows the empty state instead of waiting.
                        return Observable.just(null);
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
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Pair<String, List<RecentLive>>> sections) {
                        if (view.isActive()) {
                            view.showRecentLives(sections);
                        }
                    }
                });
    }

    /**
     * Scans the groups from the last to the first and returns the lessons of the first one whose
     * label equals date, or null if none does.
     */
    private List<RecentLive> findSection(List<Pair<String, List<RecentLive>>> sectionList, String date) {
        for (int i = sectionList.size() - 1; i >= 0; i--) {
            Pair<String, List<RecentLive>> section = sectionList.get(i);
            if (TextUtils.equals(section.first, date)) {
                return section.second;
            }
        }
        return null;
    }
}
