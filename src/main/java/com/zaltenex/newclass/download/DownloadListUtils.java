/*
 * Static helpers that de-duplicate and order download lists before display. Each sort uses
 * Collections.sort, which sorts the given list in place and is stable, so items with equal keys
 * keep their input order. The sort helpers return the same list object they were given.
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.umeng.pro.DownloadLessonItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DownloadListUtils {
    /**
     * 按second_category去重并排序
     */
    public static List<Course> distinctBySecondCategory(List<Course> list) {
        SparseArray<Course> courseSparseArray = new SparseArray<Course>();
        if (list != null && list.size() > 0) {
            for (Course course : list) {
                // A result below zero means the category is new, so later duplicates never replace
                // the first course.
                if (courseSparseArray.indexOfKey(course.second_category) < 0) {
                    courseSparseArray.put(course.second_category, course);
                }
            }
        }
        List<Course> courses = new ArrayList<Course>(courseSparseArray.size());
        for (int i = 0; i < courseSparseArray.size(); i++) {
            courses.add(courseSparseArray.valueAt(i));
        }
        Collections.sort(courses);
        return courses;
    }

    /**
     * 按照lesson排序
     */
    public static List<DownloadLessonItem> sortByOrder(List<DownloadLessonItem> list) {
        // Sorts ascending by safe order; the list must be non-null and mutable.
        Collections.sort(list, new Comparator<DownloadLessonItem>() {
            @Override
            public int compare(DownloadLessonItem o1, DownloadLessonItem o2) {
                if (o1.getLesson().getSafeOrder() > o2.getLesson().getSafeOrder()) {
                    return 1;
                } else if (o1.getLesson().getSafeOrder() == o2.getLesson().getSafeOrder()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    /**
     * 按照sortNum进行排序
     */
    public static List<com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem> sortBySortNum(List<com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem> list) {
        // Sorts ascending by sort number, with the same in-place, stable behaviour as sortByOrder.
        Collections.sort(list, new Comparator<com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem>() {
            @Override
            public int compare(com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem o1, com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem o2) {
                if (o1.getLesson().getSortNum() > o2.getLesson().getSortNum()) {
                    return 1;
                } else if (o1.getLesson().getSortNum() == o2.getLesson().getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    /**
     * 电子教材排序（按sort降序）
     */
    public static List<com.zaltenex.newclass.ebook.download.EBookDownloadItem> sortBySort(List<com.zaltenex.newclass.ebook.download.EBookDownloadItem> list) {
        // Sorts descending: a smaller sort value returns 1 and moves later, so sort values 1, 3, 2
        // come out as 3, 2, 1.
        Collections.sort(list, new Comparator<com.zaltenex.newclass.ebook.download.EBookDownloadItem>() {
            @Override
            public int compare(com.zaltenex.newclass.ebook.download.EBookDownloadItem o1, com.zaltenex.newclass.ebook.download.EBookDownloadItem o2) {
                if (o1.getData().getSort() < o2.getData().getSort()) {
                    return 1;
                } else if (o1.getData().getSort() > o2.getData().getSort()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }


    public static Map<Integer, List<PrivateSchoolTask>> sortTasksByKey(Map<Integer, List<PrivateSchoolTask>> tasks) {
        // A null or empty map gives null, not an empty map, so callers must handle null.
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        // ascending key order
        SortedMap<Integer, List<PrivateSchoolTask>> sortedMap = new TreeMap<Integer, List<PrivateSchoolTask>>(new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return a - b;
            }
        });
        sortedMap.putAll(tasks);
        return sortedMap;
    }
}
