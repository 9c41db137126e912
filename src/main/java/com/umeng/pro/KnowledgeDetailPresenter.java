package com.umeng.pro;

/**
 * Presenter of a weike knowledge task page: loads the task, toggles its collection state and
 * reports it finished.
 */
public interface KnowledgeDetailPresenter {

    void loadLesson(int lessonId, int taskId);

    void toggleCollection(int lessonId, int state, int progress, int taskId);

    void loadFinishStatus(int lessonId);
}
