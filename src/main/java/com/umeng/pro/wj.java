package com.umeng.pro;

/**
 * A link was tapped: the URL (http or app://) and the seat it came from.
 */
public class wj extends BaseEvent {
    public String a;
    public int b;

    public wj(String url, int belongSeat) {
        this.a = url;
        this.b = belongSeat;
    }
}
