/*
 * Schedules and cancels study reminder alarms that broadcast to
 * ShowRemindAlarmNotificationReceiver. One action carries a daily reminder with request code 0. A
 * second action carries weekly reminders whose request code is the goods id, so each goods id
 * keeps at most one pending alarm. setCsproStudyRemind cancels the old alarm, asks
 * nextWeeklyTriggerTime for each chosen weekday and arms setWeekCycleAlarm with the earliest
 * result. parseNoticeFrequencies separately picks today's counts out of a nested JSON map.
 */
package com.zaltenex.newclass.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velrono.data.server.cspro.entity.NoticeSettingBean;
import com.zaltenex.newclass.receiver.ShowRemindAlarmNotificationReceiver;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudyAlarmScheduler {

    public static void scheduleDailyReminder(Context context, int hour, int minute) {
        Intent intent = new Intent(context, ShowRemindAlarmNotificationReceiver.class);
        intent.setAction("hqqt.private.school.REMIND_NOTIFICATION");
        // Request code 0 with flags 0 returns the existing PendingIntent for an equal Intent. This
        // is why cancelAlarmRemind can rebuild the same action and receiver to cancel this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 日期设置操作
        Calendar calendar = Calendar.getInstance();
        // Builds today's date at hour:minute:00.000 in the default time zone. Example: asking for
        // 20:00 at 21:15 gives a time already past, which the next step moves to 20:00 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 提醒时间需要首先设置一个启动时间
        long startTime = calendar.getTimeInMillis();
        //调整时间：假如设置的时间小于当前时间，则时间加一天24h
        if (startTime < System.currentTimeMillis()) {
            startTime = startTime + 24 * 3600 * 1000;
        }
        long currentTime = System.currentTimeMillis();
        AppLogger.info(StudyAlarmScheduler.class, "start time is " + startTime + " and " +
                "currentTime is " + currentTime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the alarm is one-shot and delivered within a 10-second window after
            // startTime. Only older versions repeat every 24 hours.
            am.setWindow(AlarmManager.RTC_WAKEUP, startTime, 1000 * 10, pi);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, (1000 * 24 * 3600), pi);
        }
    }

    public static void cancelAlarmRemind(Context context) {
        AppLogger.info(StudyAlarmScheduler.class, "cancel Alarm remind ");
        Intent intent = new Intent(context, ShowRemindAlarmNotificationReceiver.class);
        intent.setAction("hqqt.private.school.REMIND_NOTIFICATION");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // 取消
        am.cancel(pi);
    }





    /**
     * Expects an object that maps goods id to a string, and each string is parsed again as an
     * object that maps date text to an integer. For each goods id, only the entry whose key equals
     * DateUtils.formatDate of the current time is kept. Example: {"12":"{\"T\":3}"}, where T is
     * today's text, gives {"12":3}; a goods id without today's key is left out.
     */
    public static Map<String, Integer> parseNoticeFrequencies(String dataJson) {
        Map<String, Integer> goodsProgressMap = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(dataJson);
            String timeTxt = DateUtils.formatDate(System.currentTimeMillis());
            String time;
            String goodsId;
            String dataJsonStr;
            Iterator it = obj.keys();
            while (it.hasNext()) {
                goodsId = (String) it.next();
                dataJsonStr = obj.getString(goodsId);
                if (!TextUtils.isEmpty(dataJsonStr)) {
                    JSONObject objs = new JSONObject(dataJsonStr);
                    Iterator its = objs.keys();
                    while (its.hasNext()) {
                        time = (String) its.next();
                        if (timeTxt.equals(time)) {
                            goodsProgressMap.put(goodsId, objs.getInt(time));
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any parse failure, such as invalid dataJson or a count that is not an integer, ends
            // the scan and returns the entries collected so far.
            e.printStackTrace();
        }

        return goodsProgressMap;
    }




    public static void setWeekCycleAlarm(Context context, long startTime, NoticeSettingBean noticeSetting) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ShowRemindAlarmNotificationReceiver.class);
        intent.setAction("hqqt.com.yy.android.private.cspro.study.REMIND_NOTIFICATION");
        intent.putExtra("intent_goods_id", noticeSetting.getGoodsId());
        intent.putExtra("intent_cspro_study_notice_time", noticeSetting.getTime());
        // frequency is sent as JSON text produced by Gson, so the receiver has to parse it back
        // into a list.
        String frequencyStr = new Gson().toJson(noticeSetting.getFrequency());
        intent.putExtra("intent_cspro_study_notice_frequency", frequencyStr);
        intent.putExtra("intent_cspro_study_setting_id", noticeSetting.getSettingId());
        // requestCode becomes the goods id. A later call for the same goods id therefore reuses
        // this PendingIntent with FLAG_UPDATE_CURRENT, which replaces its extras and the scheduled
        // alarm, and cancelCSproStudyAlarm with that id removes it.
        int requestCode = -1;
        if (noticeSetting != null) {
            requestCode = noticeSetting.getGoodsId();
        }
        Log.e("TAG", "AlarmUtils setWeekCycleAlarm " + " requestCode:" + requestCode + " time:" + startTime);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On M and later the alarm is exact and may fire in idle mode, once. On KitKat to L,
        // it is exact and fires once. Before KitKat it
        // repeats weekly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, startTime, pi);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, (1000 * 3600 * 24 * 7), pi);
        }
    }

    public static void cancelCSproStudyAlarm(Context context, int goodsId ) {
        Intent intent = new Intent(context, ShowRemindAlarmNotificationReceiver.class);
        intent.setAction("hqqt.com.yy.android.private.cspro.study.REMIND_NOTIFICATION");
        Log.e("TAG", "AlarmUtils cancelCSproStudyAlarmByGoodsId " + " requestCode:" + goodsId);
        // PendingIntent matching ignores extras and flags, so the action, receiver and goods id as
        // request code are enough to find the alarm armed by setWeekCycleAlarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, goodsId, intent, 0);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // 取消
        am.cancel(pi);

    }



    /**
     * Loads the map saved under "cspro_study_schedule" plus goodsId on the io scheduler. On the
     * main thread it then cancels one alarm per key, passing each key as the request code, and
     * clears the stored entry by saving null.
     */
    public static void cancelStoredStudyAlarms(Context context, long goodsId) {
        final String key = "cspro_study_schedule" + goodsId;
        Observable.create(new Observable.OnSubscribe<HashMap<Integer, NoticeSettingBean>>() {
            @Override
            public void call(Subscriber<? super HashMap<Integer, NoticeSettingBean>> subscriber) {
                HashMap<Integer, NoticeSettingBean> remindHashMap = null;
                try {
                    remindHashMap = (HashMap<Integer, NoticeSettingBean>) SerializableStore.loadSerializable(context, key,
                            false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed or missing load becomes an empty map, so the subscriber always gets one
                // value. With an empty map nothing is cancelled and nothing is written.
                subscriber.onNext(remindHashMap == null ? new HashMap<Integer, NoticeSettingBean>() : remindHashMap);
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<Integer, NoticeSettingBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HashMap<Integer, NoticeSettingBean> remindHashMap) {
                        if (remindHashMap != null && remindHashMap.size() > 0) {

                            Set<Integer> set = remindHashMap.keySet();
                            if (set != null && set.size() > 0) {
                                Iterator<Integer> iterator = set.iterator();
                                while (iterator.hasNext()) {
                                    Integer settingId = iterator.next();
                                    cancelCSproStudyAlarm(context, settingId);
                                }
                            }

                            // The entry is cleared only after every cancel has been issued, and
                            // only when the map had entries.
                            SerializableStore.saveSerializableAsync(context, key, null, false);
                        }

                    }
                });

    }

    /**
     * Returns the next epoch time at hour:minute on weekday frequency1To7, where 1 is Monday and 7
     * is Sunday. If that time falls before startDate, it is pushed one further week.
     */
    public static long nextWeeklyTriggerTime(int frequency1To7, int hour, int minute, long startDate) {

        Calendar calendar = Calendar.getInstance();
        // Only the second is reset, so the milliseconds of the current time carry over into the
        // result.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour,
                minute, 0);

        long startTime = calendar.getTimeInMillis();

        Calendar calendar2 = Calendar.getInstance();
        // Calendar numbers Sunday as 1. The chain remaps it to Monday=1 through Sunday=7 so it can
        // be compared with frequency1To7.
        int currentFrequency = calendar2.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY == currentFrequency) {
            currentFrequency = 7;
        } else if (Calendar.MONDAY == currentFrequency) {
            currentFrequency = 1;
        } else if (Calendar.TUESDAY == currentFrequency) {
            currentFrequency = 2;
        } else if (Calendar.WEDNESDAY == currentFrequency) {
            currentFrequency = 3;
        } else if (Calendar.THURSDAY == currentFrequency) {
            currentFrequency = 4;
        } else if (Calendar.FRIDAY == currentFrequency) {
            currentFrequency = 5;
        } else if (Calendar.SATURDAY == currentFrequency) {
            currentFrequency = 6;
        }

        // Example on a Wednesday (3): Friday (5) adds 2 days, and Monday (1) takes the third
        // branch with 7-3+1 = 5 days. Wednesday itself keeps today unless that time is at or
        // before now.
        if (frequency1To7 == currentFrequency) {
            //调整时间：假如设置的时间小于当前时间，则时间加7天
            if (startTime <= System.currentTimeMillis())
                startTime = startTime + 24 * 3600 * 1000 * 7;
        } else if (frequency1To7 > currentFrequency) {
            int dayInc = frequency1To7 - currentFrequency;
            startTime = startTime + dayInc * 24 * 3600 * 1000;
        } else if (frequency1To7 < currentFrequency) {
            int dayInc = 7 - currentFrequency + frequency1To7;
            startTime = startTime + dayInc * 24 * 3600 * 1000;
        } else {
            startTime = 0;
        }

        // The startDate shift is applied at most once and adds exactly 7 days.
        if (startTime < startDate) {
            startTime = startTime + 24 * 3600 * 1000 * 7;
        }

        return startTime;
    }


    public static void setCsproStudyRemind(Context context, NoticeSettingBean noticeSetting) {
        if (noticeSetting == null) {
            return;
        }
        // The existing alarm for this goods id is cancelled first. If the time fails to parse
        // below, no reminder stays armed for that goods id.
        StudyAlarmScheduler.cancelCSproStudyAlarm(context, noticeSetting.getGoodsId());
        List<String> frequency = noticeSetting.getFrequency();
        // getTime() must be non-null text such as "08:05". It splits into "08" and "05", one
        // leading zero is stripped from each to give 8 and 5, and with fewer than two parts
        // nothing is scheduled.
        String[] time = noticeSetting.getTime().split(":");
        if (time != null && time.length >= 2) {
            try {
                String hour = time[0];
                String minutes = time[1];
                if (hour != null && hour.startsWith("0") && hour.length() > 1) {
                    hour = hour.substring(1);
                }
                if (minutes != null && minutes.startsWith("0") && minutes.length() > 1) {
                    minutes = minutes.substring(1);
                }

                if (frequency != null && frequency.size() > 0) {
                    long earlyTimeMills = 0;
                    // Keeps the smallest trigger time over all chosen weekdays, so only the
                    // nearest reminder is armed. Example: Monday and Thursday chosen on a Tuesday
                    // give 6 and 2 days ahead, so Thursday wins.
                    for (int i = 0; i < frequency.size(); i++) {
                        int f = FrequencyFormatter.toInt(frequency.get(i));
                        long startTime = StudyAlarmScheduler.nextWeeklyTriggerTime(f, Integer.parseInt(hour), Integer.parseInt(minutes),
                                noticeSetting.getStartDate());
                        if (i == 0 || startTime < earlyTimeMills) {
                            earlyTimeMills = startTime;
                        }
                    }
                    StudyAlarmScheduler.setWeekCycleAlarm(context, earlyTimeMills, noticeSetting);
                }
            } catch (Exception e) {
                // A number that parseInt rejects, or any other exception here, is logged and no
                // alarm is set.
                Log.e("TAG", "AlarmUtils setCsproStudyRemind Exception:" + e.getMessage());
            }
        }
    }
}
