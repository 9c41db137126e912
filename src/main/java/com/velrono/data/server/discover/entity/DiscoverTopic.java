/*
 * Extends a simple topic with a description, counts kept as strings, a status and a follow flag
 * stored as 0 or 1.
 */
package com.velrono.data.server.discover.entity;

public class DiscoverTopic extends DiscoverSimpleTopic {
    private String instruction;
    private int status;     // 1: 启用中, 0: 停用
    private String talkNum;
    private String viewNum;
    private int isAttention;    // 0：未关注，1：已关注

    public String getInstruction() {
        return instruction;
    }

    public int getStatus() {
        return status;
    }

    public String getTalkNum() {
        return talkNum;
    }

    public String getViewNum() {
        return viewNum;
    }

    // 是否关注话题
    public boolean isAttention() {
        // Only 1 counts as followed; any other value reads as not followed.
        return isAttention == 1;
    }

    // 当前话题是否有效的，逻辑删除
    public boolean isTopicEffective() {
        // Only status 1 counts as active; 0 or any other value does not.
        return status == 1;
    }

    /**
     * Writes the flag as exactly 1 or 0, so isAttention reads back the same boolean.
     */
    public void setAttendTopic(boolean isAttendTopic) {
        if (isAttendTopic) {
            isAttention = 1;
        } else {
            isAttention = 0;
        }
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTalkNum(String talkNum) {
        this.talkNum = talkNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
