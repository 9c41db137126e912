package com.umeng.pro;

/**
 * Remembers the page the user is on (each fragment page records its name when it resumes), so a
 * detail screen can report the page it was opened from (belongPage) and the place on it
 * (belongSeat).
 */
public class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private String belongPage;
    private String belongSeat;

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public String getBelongPage() {
        return belongPage;
    }

    public String getBelongSeat() {
        return belongSeat;
    }

    public void setCurrentPage(String pageName) {
        belongPage = pageName;
        belongSeat = null;
    }
}
