package com.umeng.pro;

/**
 * Analytics click: event name, seat, button name and card type (may be null).
 */
public class LiveRoomClickTrackEvent extends BaseEvent {
    public String eventName;
    public String belongSeat;
    public String buttonName;
    public String cardType;

    public LiveRoomClickTrackEvent(String eventName, String belongSeat, String buttonName, String cardType) {
        this.eventName = eventName;
        this.belongSeat = belongSeat;
        this.buttonName = buttonName;
        this.cardType = cardType;
    }
}
