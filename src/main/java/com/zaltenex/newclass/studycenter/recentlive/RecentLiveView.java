/*
 * Callbacks through which the presenter delivers day-grouped lessons, each entry pairing a day
 * label with its lessons, or reports a failure.
 */
package com.zaltenex.newclass.studycenter.recentlive;

import android.util.Pair;

import com.velrono.data.server.entity.RecentLive;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

public interface RecentLiveView extends MvpView<RecentLivePresenter> {
    public void showError(Throwable e);
    public void showRecentLives(List<Pair<String, List<RecentLive>>> sections);
}
