package com.zaltenex.liveclass.model;

public class LiveMessage {

    /** 消息内容 */
    private String text;

    public LiveMessage() {
        // Text starts empty rather than null.
        this("" ,"" ,0L);
    }

    // only the second argument is kept
    public LiveMessage(String name, String text, long timestamp) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Name, timestamp and duration are accepted but never stored.
     */
    public void setName(String name) {
    }

    public void setTimestamp(long timestamp) {
    }

    public void setDuration(long duration) {
    }

}
