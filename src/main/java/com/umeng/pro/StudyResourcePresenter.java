package com.umeng.pro;

/**
 * Presenter of a knowledge point's study resources (the knowledge review screen).
 */
public interface StudyResourcePresenter {

    void loadStudyResources(String passport, int categoryId, int knowledgeId);
}
