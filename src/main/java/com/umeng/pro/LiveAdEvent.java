package com.umeng.pro;

import com.zaltenex.liveclass.ClassNotice;

/**
 * The ad of the live room to show now; null when the shown ad was closed.
 */
public class LiveAdEvent {

    private final ClassNotice classNotice;

    public LiveAdEvent(ClassNotice classNotice) {
        this.classNotice = classNotice;
    }

    public ClassNotice getClassNotice() {
        return classNotice;
    }
}
