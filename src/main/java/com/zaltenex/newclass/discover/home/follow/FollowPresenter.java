package com.zaltenex.newclass.discover.home.follow;

import com.umeng.pro.bh0;
import com.umeng.pro.ch0;

/**
 * Follow tab presenter. loadNextPage continues from the paging state that reset() clears.
 */
public interface FollowPresenter<V extends ch0> extends bh0<V> {
    void loadFollowData(boolean isRefresh, String examID);

    void reset();

    void loadNextPage(String examID);

    void checkNewFollow(long lastEnterTime);
}
