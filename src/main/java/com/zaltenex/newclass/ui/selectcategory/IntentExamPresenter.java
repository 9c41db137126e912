/*
 * Contract for the intent exam picker: load category groups and save one chosen exam.
 */
package com.zaltenex.newclass.ui.selectcategory;

/**
 * 选择意向考试presenter
 */
public interface IntentExamPresenter {
    void loadCategoryGroups();

    void saveUserIntention(int intention);
}
