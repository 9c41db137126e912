package com.umeng.pro;

/**
 * A link was tapped: the URL (http or app://) and the seat it came from.
 */
public class LinkClickEvent extends BaseEvent {
    public String a;
    public int b;

    public LinkClickEvent(String url, int belongSeat) {
        this.a = url;
        this.b = belongSeat;
    }
}
