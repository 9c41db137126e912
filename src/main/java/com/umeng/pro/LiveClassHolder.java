/*
 * An event holding one ClassNotice, set in the constructor and returned by getLiveClass.
 */
package com.umeng.pro;

import com.zaltenex.liveclass.ClassNotice;

public class LiveClassHolder extends BaseEvent{

    ClassNotice liveClass;

    public LiveClassHolder(ClassNotice liveClass) {
        this.liveClass = liveClass;
    }

    public ClassNotice getLiveClass() {
        return liveClass;
    }
}
