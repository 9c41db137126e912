/*
 * Writes events into the device calendar through the Android calendar content provider.
 * addCalendarEvent first resolves a calendar id: it takes the first calendar the provider lists
 * and, only when there is none, inserts a local calendar as a sync adapter and queries again. It
 * then inserts the event with that id and, if asked, a reminder row that points at the new event.
 * Each step returns early on a null context, a negative id or a failed insert, so nothing is
 * written after the first failure.
 */
package com.umeng.pro;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {

    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    private static String calendarName = "demoschool";
    private static String accountName = "demoschool.example";
    private static String accountType = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static String calendarDisplayName = "示例日历";

    /**
     * 查询第一个日历的 id
     *
     * @return 日历 id，没有日历时返回 -1
     */
    private static int queryCalendarId(Context mContext) {
        // The query has no filter, so the id found may belong to any account, not only the one
        // createLocalCalendar adds.
        Cursor cursor = mContext.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        // A missing cursor counts as no calendar, so callers see the same -1.
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(CalendarContract.Calendars._ID);
                    return cursor.getInt(index);
                }
            }
            return -1;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 创建账户并订阅到Calendar
     */
    private static long createLocalCalendar(Context mContext) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The calendar provider only lets a sync adapter insert calendars, so the URI carries
        // CALLER_IS_SYNCADAPTER together with the account name and type the new row belongs to.
        Uri calendarUri = Uri.parse(calendarsUri);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = mContext.getContentResolver().insert(calendarUri, value);

        // The new row id is the last path segment of the returned URI; a null URI means the insert
        // failed.
        return (result == null) ? -1 : ContentUris.parseId(result);
    }

    // 获取日历账号
    private static int getOrCreateCalendarId(Context mContext) {
        int calId = queryCalendarId(mContext);
        if (calId >= 0) {
            return calId;
        } else {
            // After a successful create, the id is read back through queryCalendarId rather than
            // taken from the insert result, so it is still the first calendar listed.
            long addNewAccountSuccess = createLocalCalendar(mContext);
            if (addNewAccountSuccess >= 0) {
                calId = queryCalendarId(mContext);
                return calId;
            } else {
                return -1;
            }
        }
    }

    /**
     * 账户有了后可以添加事件了
     *
     * @param mContext    Context
     * @param title       事件标题
     * @param description 事件描述
     * @param startData   开始时间 毫秒
     * @param endData     结束时间 毫秒
     * @param remind      是否添加提醒
     * @param minute      提前时间
     */
    public static void addCalendarEvent(Context mContext,
                                        String title,
                                        String description,
                                        long startData,
                                        long endData,
                                        boolean remind,
                                        int minute) {
        if (mContext == null) return;

        int calId = getOrCreateCalendarId(mContext);
        if (calId < 0) return;

        Calendar mCalendar = Calendar.getInstance();

        // Round-tripping through Calendar returns the same millisecond values, so start and end
        // equal startData and endData.
        mCalendar.setTimeInMillis(startData);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endData);
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The event time zone is fixed here rather than taken from the device, unlike the
        // calendar's own zone set in createLocalCalendar.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //这个是时区
        Uri addResultUri = mContext.getContentResolver().insert(Uri.parse(eventsUri), event);

        // Without the new event's URI there is no id for the reminder, so the method stops.
        if (addResultUri == null) return;

        //事件添加成功后即可开始添加事件的提醒
        if (remind) {
            ContentValues values = new ContentValues();
            // parseId takes the event id from the last segment of the event URI; for example,
            // .../events/42 gives 42.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(addResultUri));
            values.put(CalendarContract.Reminders.MINUTES, minute);//提前几分钟有提醒
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            mContext.getContentResolver().insert(Uri.parse(remindersUri), values);
        }
    }

}
