/*
 * Pairs one StudyGoodsCategoryDataBean with a selection flag. The holder is mutable, and its
 * fields start as false and null until the setters run.
 */
package com.zaltenex.newclass.studycenter.categorylist;

import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;

public class StudyGoodsCategoryState {
    private boolean selected;
    private StudyGoodsCategoryDataBean categoryData;

    public StudyGoodsCategoryDataBean getCategoryData() {
        return categoryData;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategoryData(StudyGoodsCategoryDataBean categoryData) {
        this.categoryData = categoryData;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
