package com.umeng.pro;

import com.velrono.data.server.cspro.entity.DailyStudySettingBean;
import com.velrono.data.server.cspro.entity.NoticeSettingBean;

import java.util.List;

/**
 * Presenter of the CSPro study schedule: load it, save it, then wait until the server has
 * scheduled the course with it.
 */
public interface StudyScheduleContract {

    void loadSchedule(int goodsId, String passport);

    void saveSchedule(List<DailyStudySettingBean> dailyStudySettings, int goodsId, NoticeSettingBean noticeSetting, String passport);

    /**
     * Asks until the setting saved under settingId is effective, for at most 30 s from startTime
     * (ms).
     */
    void checkScheduleEffective(long startTime, String passport, long settingId, int goodsId, NoticeSettingBean noticeSetting);
}
