/*
 * Declares the callbacks a notice-setting screen receives: onDailyStudyLoaded with the daily study
 * settings, active status, notice setting and striveWords; onNoticeSettingSaved with the saved
 * values; and onFailure with an error code and message.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.DailyStudySettingBean;
import com.velrono.data.server.cspro.entity.NoticeSettingBean;

import java.util.List;

public interface NoticeSettingView {

    void onDailyStudyLoaded(List<DailyStudySettingBean> dailyStudySettingList,
                            int dailyActiveStatus,
                            NoticeSettingBean noticeSettingBean,
                            String striveWords);

    void onNoticeSettingSaved(long ent,
                              String classStudyTime,
                              long untilDate,
                              int dailyActiveStatus,
                              NoticeSettingBean noticeSettingBean);

    void onFailure(int code, String msg);
}
