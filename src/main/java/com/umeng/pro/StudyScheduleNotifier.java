package com.umeng.pro;

import androidx.lifecycle.MutableLiveData;

import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;

/**
 * Hands the study schedule fetched for one goods item to the screens that show it: the service
 * sets it, the CS Pro home observes it while its view lives.
 */
public class StudyScheduleNotifier {

    private static final StudyScheduleNotifier INSTANCE = new StudyScheduleNotifier();

    private final MutableLiveData<CSProStudyScheduleBean> schedule = new MutableLiveData<>();

    public static StudyScheduleNotifier getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<CSProStudyScheduleBean> getSchedule() {
        return schedule;
    }

    public void setSchedule(CSProStudyScheduleBean bean) {
        schedule.setValue(bean);
    }
}
