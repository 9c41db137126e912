/*
 * EmptyMarker2 subtype constructed from a ClassNotice.
 */
package com.umeng.pro;

import com.zaltenex.liveclass.ClassNotice;

public class LiveClassRequest extends EmptyMarker2 {
    public LiveClassRequest(ClassNotice classNotice) {

    }
}
