package com.umeng.pro;

import com.zaltenex.liveclass.ClassNotice;

/**
 * The live ad dialog: shows the ad notice it is given, or hides for null.
 */
public interface LiveClassListener extends BaseView2<TokenSource> {
    void onLiveClass(ClassNotice ad);
}
