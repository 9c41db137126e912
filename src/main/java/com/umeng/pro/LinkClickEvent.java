package com.umeng.pro;

/**
 * A link was tapped: the URL (http or app://) and the seat it came from.
 */
public class LinkClickEvent extends BaseEvent {
    public String url;
    public int belongSeat;

    public LinkClickEvent(String url, int belongSeat) {
        this.url = url;
        this.belongSeat = belongSeat;
    }
}
