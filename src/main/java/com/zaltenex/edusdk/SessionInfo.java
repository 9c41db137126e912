package com.zaltenex.edusdk;

import java.util.List;

/**
 * A product push from SuiteService: teacher uid (sessionId), class id (mode), lesson id (level),
 * the push context (title) and the pushed product ids (items, null when none were sent).
 */
public class SessionInfo {

    private long sessionId;
    private int mode;
    private int level;
    private String title;
    private List<Integer> items;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getItems() {
        return items;
    }

    public void setItems(List<Integer> items) {
        this.items = items;
    }
}
