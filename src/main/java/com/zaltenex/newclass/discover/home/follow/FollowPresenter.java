/*
 * Presenter operations for the follow feed: load the first page or the next page for an exam ID,
 * reset paging, and check for new content since a given time.
 */
package com.zaltenex.newclass.discover.home.follow;

import com.umeng.pro.Listener;
import com.umeng.pro.LoadingView;

public interface FollowPresenter<V extends LoadingView> extends Listener<V> {
    void loadFollowData(boolean isRefresh, String examID);

    void reset();

    void loadNextPage(String examID);

    void checkNewFollow(long lastEnterTime);
}
