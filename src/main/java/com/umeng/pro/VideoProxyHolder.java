/*
 * Static holder for one shared YYVideoJniProxy, created at class load, and an initialized flag
 * that starts false.
 */
package com.umeng.pro;

import com.ralbevan.mobile.videosdk.YYVideoJniProxy;

public class VideoProxyHolder {
    public static YYVideoJniProxy proxy = new YYVideoJniProxy();
    public static boolean initialized = false;
    public static YYVideoJniProxy getProxy(){
        return proxy;
    }
}
