package com.umeng.pro;

/**
 * Presenter of the CSPro study plan calendar: the plan days, one day's tasks, and adding a task to
 * today's study.
 */
public interface StudyPlanPresenter {

    void loadStudyPlans(String passport, int categoryId, String startDate, String endDate);

    /**
     * stage is handed back with the day's tasks.
     */
    void loadPlanDetails(String passport, int categoryId, String date, int stage);

    void addPlanToToday(String passport, int categoryId, long planDetailId);
}
