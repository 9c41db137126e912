/*
 * Groups free, live and taped course lists of ChoiceCourseBean items, whose helpers pick a cover,
 * build a teacher label and classify the course. The outer and inner TYPE constant sets use
 * different numbers, so a value from one set is not valid in the other.
 */
package com.cs.crazyschool.bean;

import android.text.TextUtils;

import java.util.List;

public class Choice {
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_TAPED = 2;
    public static final int TYPE_FREE = 3;
    public List<ChoiceCourseBean> choiceFreeCourse;
    public List<ChoiceCourseBean> choiceLiveCourse;
    public List<ChoiceCourseBean> choiceTapedCourse;

    public static class ChoiceCourseBean {
        public static final int TYPE_PACKAGE = 1;
        public static final int TYPE_LIVE = 2;
        public static final int TYPE_TAPED = 3;
        public String largePicture;
        public String middlePicture;
        public String smallPicture;
        public String courseType;
        public String teacherTitle;
        public String title;
        public String teacherName;

        public int lessonNum;
        public int lessonVidioSizes;
        public int teacherId;
        public int courseId;
        public int isPackage;
        public double price;
        public int isOnLive;

        /**
         * Joins teacherName and teacherTitle with a space when a name is present; otherwise
         * returns a fixed default label.
         */
        public String getTeacherInfo() {
            if (!TextUtils.isEmpty(teacherName))
                return teacherName + " " + teacherTitle;
            return "狂人讲师";
        }

        /**
         * Tries the large, then the middle, then the small picture and returns the first non-empty
         * one, or an empty string when none is set.
         */
        public String getCover() {
            if (!TextUtils.isEmpty(largePicture)) {
                return largePicture;
            }
            if (!TextUtils.isEmpty(middlePicture)) {
                return middlePicture;
            }
            if (!TextUtils.isEmpty(smallPicture)) {
                return smallPicture;
            }
            return "";
        }

        public boolean isPackage() {
            return isPackage == 1;
        }

        public boolean isLive() {
            return "live".equals(courseType);
        }

        /**
         * A package outranks a live course: isPackage 1 with courseType live still gives
         * TYPE_PACKAGE (1). Only a non-package live course gives 2, and any other course gives 3.
         */
        public int getType() {
            if (isPackage()) return TYPE_PACKAGE;
            if (isLive()) return TYPE_LIVE;
            return TYPE_TAPED;
        }

        public boolean isOnLive() {
            return 1 == isOnLive;
        }
    }
}
