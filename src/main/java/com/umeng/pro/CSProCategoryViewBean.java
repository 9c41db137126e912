package com.umeng.pro;

/**
 * One category row of the CSPro study schedule: its id, name, daily study length (hours) and
 * whether a divider is drawn above it.
 */
public class CSProCategoryViewBean {
    private final int categoryId;
    private final String categoryName;
    private final int dailyStudyLength;
    private final boolean showDivider;

    public CSProCategoryViewBean(int categoryId, String categoryName, int dailyStudyLength, boolean showDivider) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.dailyStudyLength = dailyStudyLength;
        this.showDivider = showDivider;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getDailyStudyLength() {
        return dailyStudyLength;
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
