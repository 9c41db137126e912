/*
 * Holds one lesson's identifiers, schedule and status. GrowthService builds it from JSON bytes,
 * both when asked through getCourseInfo and when a course info response arrives.
 */
package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfo {

    public long courseId;
    public long classId;
    public long lessonId;
    public int lessonIdx;
    public String courseName;
    public boolean appraised;
    public long startTime;
    public long endTime;
    public long serverTimeMillis;
    public long schoolId;
    public String type;

    /**
     * Reads all eleven keys with strict getters. Any missing or wrongly typed key, or text that is
     * not a JSON object, raises JSONException. The exception is printed and null is returned,
     * never a partly filled object.
     */
    public static CourseInfo fromJson(String json) {
        CourseInfo info = new CourseInfo();
        try {
            JSONObject object = new JSONObject(json);
            info.courseId = object.getLong("courseId");
            info.classId = object.getLong("classId");
            info.lessonId = object.getLong("lessonId");
            info.lessonIdx = object.getInt("lessonIdx");
            info.courseName = object.getString("courseName");
            info.appraised = object.getBoolean("appraised");
            info.startTime = object.getLong("startTime");
            info.serverTimeMillis = object.getLong("serverTimeMillis");
            info.endTime = object.getLong("endTime");
            info.schoolId = object.getLong("schoolId");
            info.type = object.getString("type");

            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
