package com.umeng.pro;

import android.util.Pair;

import com.velrono.data.server.entity.RecentLive;

import java.util.List;

/**
 * The live calendar as LiveCalendarPresenter fills it: a month's lives grouped by day ("yyyy-MM-dd"), or the error.
 */
public interface LiveCalendarView {

    void onGetMonthLives(int year, int month, List<Pair<String, List<RecentLive>>> lists);

    void onGetMonthLivesError(Throwable e);
}
