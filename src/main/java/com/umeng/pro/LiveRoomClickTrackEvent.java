package com.umeng.pro;

/**
 * Analytics click: event name, seat, button name and card type (may be null).
 */
public class LiveRoomClickTrackEvent extends BaseEvent {
    public String a;
    public String b;
    public String c;
    public String d;

    public LiveRoomClickTrackEvent(String eventName, String belongSeat, String buttonName, String cardType) {
        this.a = eventName;
        this.b = belongSeat;
        this.c = buttonName;
        this.d = cardType;
    }
}
