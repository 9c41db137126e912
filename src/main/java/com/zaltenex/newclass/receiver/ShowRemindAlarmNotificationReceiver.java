/*
 * Shows study reminder notifications when scheduled alarms fire and arms the next alarm. The
 * private-school action builds its notification from cached category JSON, but only if the saved
 * frequency string yields at least one entry. On API 19 and above it re-arms the daily alarm at
 * the saved time. The cspro action rebuilds a NoticeSettingBean from intent extras and fills goods
 * details from the local database. It notifies and then schedules the next reminder with the same
 * settings.
 */
package com.zaltenex.newclass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.cspro.entity.NoticeSettingBean;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.PushNotificationHelper;
import com.zaltenex.newclass.utils.StudyAlarmScheduler;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示提醒消息通知
 */
public class ShowRemindAlarmNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("hqqt.private.school.REMIND_NOTIFICATION".equals(intent.getAction())) { // 展示提醒广播
            String noticeFrequencyStr = CommonPreferences.getInstance().getTotalTaskCountString();
            if (!TextUtils.isEmpty(noticeFrequencyStr)) {
                // The number of distinct keys in the parsed frequency map decides whether a
                // notification is shown; zero keys skips straight to re-arming.
                int countNum = StudyAlarmScheduler.parseNoticeFrequencies(noticeFrequencyStr).keySet().size();
                AppLogger.info(ShowRemindAlarmNotificationReceiver.class, "remind total count " + countNum);
                if (countNum > 0) {
                    // A TypeToken keeps the element type for Gson, which a plain List class would
                    // lose to erasure.
                    Type dataType = new TypeToken<List<CSCategoryTotalBean>>() {
                    }.getType();
                    String dataStr = CommonPreferences.getInstance().getCsCategoryInfos();
                    Gson jsonConverter = new Gson();
                    ArrayList<CSCategoryTotalBean> dataList = jsonConverter.fromJson(dataStr, dataType);
                    if (dataList == null || dataList.size() == 0) {
                        // An empty or unparsable category list shows nothing, but the alarm is
                        // still re-armed before returning.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            scheduleRemindAlarm(context);
                        }
                        return;
                    }
                    PushNotificationHelper.showNotification(context, "今天有云私塾任务哦。快开始学习吧！",
                            dataList, "hqqt.private.SCHOOL_REMIND");
                }
            }
            // This runs after a notification is shown and also when the frequency string is empty
            // or yields no keys. Below KITKAT the alarm is not re-armed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 重新设置提醒
                scheduleRemindAlarm(context);
            }
        } else if ("hqqt.com.yy.android.private.cspro.study.REMIND_NOTIFICATION".equals(intent.getAction())) {
            // Logged-out users get neither a notification nor a rescheduled reminder from this
            // branch.
            if (!AccountUtils.isLoggedIn()) {
                return;
            }
            // 智能化学习提醒
            try {
                NoticeSettingBean noticeSettingBean = new NoticeSettingBean();
                // A missing goods id becomes 0, and the database query below then searches for
                // goods id 0.
                int goodsId = intent.getIntExtra("intent_goods_id", 0);
                String noticeTime = intent.getStringExtra("intent_cspro_study_notice_time");
                String noticeFrequency = intent.getStringExtra("intent_cspro_study_notice_frequency");
                // Parsed with the raw List class, so Gson chooses element types itself; JSON
                // strings stay Strings.
                List<String> frequencyList = new Gson().fromJson(noticeFrequency, List.class);
                Log.e("TAG", "ShowRemindAlarmNotificationReceiver onReceive 智能化学习提醒 noticeSettingBean:" +
                        noticeSettingBean + " goodsId=" + goodsId);
                noticeSettingBean.setGoodsId(goodsId);
                noticeSettingBean.setTime(noticeTime);
                noticeSettingBean.setFrequency(frequencyList);

                // Goods details come from the first local row matching the id. With no match, the
                // bean carries only the id, time and frequency.
                QueryBuilder<DBUserGoods> userGoodsQueryBuilder =
                        DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                // The empty WhereCondition array adds no conditions beyond the goods id match.
                userGoodsQueryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), new WhereCondition[0]);
                List<DBUserGoods> userGoods = userGoodsQueryBuilder.list();
                if (userGoods != null && userGoods.size() > 0) {
                    DBUserGoods dbUserGoods = userGoods.get(0);
                    if (dbUserGoods != null) {
                        noticeSettingBean.setGoodsName(dbUserGoods.getGoodsName());
                        noticeSettingBean.setGoodsType(dbUserGoods.getGoodsType());
                        noticeSettingBean.setSecondCategoryId(dbUserGoods.getSecondCategory());
                        noticeSettingBean.setBuyType(dbUserGoods.getBuyType());
                        noticeSettingBean.setBuyOrderId(dbUserGoods.getBuyOrderType());
                        noticeSettingBean.setEndTime(dbUserGoods.getEndTime());
                    }
                }
                PushNotificationHelper.showNotification(context, "小智提醒：学习时间到啦，快点开始学习吧>>>",
                        noticeSettingBean, "hqqt.com.yy.android.private.CSPRO_STUDY_REMIND");

                // Runs only if every earlier step succeeded, because any exception jumps to the
                // catch block and skips rescheduling.
                StudyAlarmScheduler.setCsproStudyRemind(context, noticeSettingBean);
            } catch (Exception exception) {
                // Failures are logged and swallowed, so the broadcast ends quietly.
                AppLogger.error(this, "remind_cspro_notification_failed", exception);
            }
        }
    }

    /**
     * Parses the saved time as "hour:minute" and falls back to 8:00. For example, "21:30" gives 21
     * and 30, while "21:30:00" splits into three parts and keeps 8:00.
     */
    private void scheduleRemindAlarm(Context context) {
        String timeStr = CommonPreferences.getInstance().getPrivateSchoolRemindTime();
        int hour = 8;
        int minutes = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            String[] arr = timeStr.split(":");
            if (arr.length == 2) {
                hour = Integer.parseInt(arr[0]);
                minutes = Integer.parseInt(arr[1]);
            }
        }
        StudyAlarmScheduler.scheduleDailyReminder(context, hour, minutes);
    }
}
