/*
 * Plain holder for one room's chat limits and the current user's ban state, filled field by field
 * by MessageService.getRoomChatSetting from native JSON. The setters do no validation, and unset
 * fields keep the Java defaults of false and 0.
 */
package com.zaltenex.im;

public class RoomChatSetting {
    private boolean disabledDiscuss;     //是否有全员禁言
    private long sendMsgInterval;        //发送消息的时间间隔
    private long maxMsgLength;           //发送消息最大的字数
    private boolean banned;              //当前用户是否被禁言
    private long banExpTime;             //被禁言到期时间

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void setDisabledDiscuss(boolean disabledDiscuss) {
        this.disabledDiscuss = disabledDiscuss;
    }

    public long getSendMsgInterval() {
        return sendMsgInterval;
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isDisabledDiscuss() {
        return disabledDiscuss;
    }

    /**
     * Returned exactly as read from the banExpTime key, with no unit conversion.
     */
    public long getBanExpTime() {
        return banExpTime;
    }

    public long getMaxMsgLength() {
        return maxMsgLength;
    }

    public void setSendMsgInterval(long sendMsgInterval) {
        this.sendMsgInterval = sendMsgInterval;
    }

    public void setBanExpTime(long banExpTime) {
        this.banExpTime = banExpTime;
    }

    public void setMaxMsgLength(long maxMsgLength) {
        this.maxMsgLength = maxMsgLength;
    }
}
