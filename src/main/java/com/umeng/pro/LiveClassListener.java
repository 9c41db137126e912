package com.umeng.pro;

import com.zaltenex.liveclass.ClassNotice;

/**
 * View callback for live class notices, typed with TokenSource.
 */
interface LiveClassListener extends BaseView2<TokenSource> {
    /**
     * 接收直播课提醒
     */
    void onLiveClass(ClassNotice notice);
}
