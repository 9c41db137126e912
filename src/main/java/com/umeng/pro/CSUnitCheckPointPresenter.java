package com.umeng.pro;

/**
 * Loads a cloud-school unit's checkpoint tasks and the task last learned in it.
 */
public interface CSUnitCheckPointPresenter {

    void loadUnitTasks(boolean showProgress, int unitId);

    void loadLastLearnTask(int unitId);
}
