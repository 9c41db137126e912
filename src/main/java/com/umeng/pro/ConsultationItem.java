/*
 * A mutable holder for an IM user, filled through the constructor or the setters and read through
 * the getters.
 */
package com.umeng.pro;

/**
 * IM 用户：消息的发送者（uid、昵称、身份、平台）或辅导老师列表中的一项（在线状态、是否有未读）。
 * getText 返回昵称，getDuration 返回 uid（ChatMessage 按这两个名字读取发送者）。
 */
public class ConsultationItem {
    private long uid;
    /**
     * Starts as an empty string rather than null, so getText and getName return non-null unless a
     * setter is passed null.
     */
    private String nickname = "";
    /**
     * Null when the no-argument constructor was used, until setRoleType is called.
     */
    private MessageSender roleType;
    private int platform;
    /**
     * Defaults to OFFLINE; unread defaults to false and has no setter here, so it stays false.
     */
    private UserStatus status = UserStatus.OFFLINE;
    private boolean unread;

    public ConsultationItem() {
    }

    public ConsultationItem(long uid, String nickname, MessageSender roleType) {
        this.uid = uid;
        this.nickname = nickname;
        this.roleType = roleType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Same effect as setNickname; both write the one nickname field.
     */
    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setRoleType(MessageSender roleType) {
        this.roleType = roleType;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setStatus(UserStatus status) {
        this.status = status;
    }

    public long getDuration() {
        return uid;
    }

    public CharSequence getText() {
        return nickname;
    }

    public String getName() {
        return nickname;
    }

    public MessageSender getSender() {
        return roleType;
    }

    public int getPlatform() {
        return platform;
    }

    public UserStatus getStatus() {
        return status;
    }

    public boolean isUnread() {
        return unread;
    }
}
