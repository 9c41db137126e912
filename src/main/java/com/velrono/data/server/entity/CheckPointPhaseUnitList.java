/*
 * Serializable unit of a checkpoint phase, with an id, name, sort value, private lock flag and a
 * list of tasks. Each task carries its type, flags, score and star, times, categories, package URL
 * and lesson id.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class CheckPointPhaseUnitList implements Serializable {
    public List<CheckPointPhaseUnitList.PhaseUnitTask> tasks;
    public int unit_id;
    public String name;
    public int sort;
    private boolean locked;

    /**
     * False when no value was set, since the field defaults to false.
     */
    public boolean isLocked() {
        return locked;
    }

    public static class PhaseUnitTask implements Serializable {
        public int task_id;
        public int type;
        public int is_unit_test;
        public String title;
        public String remark;
        public float star;
        /**
         * The only boxed value among status, score and star, so it alone can be null.
         */
        public Integer status;
        public int score;
        public String number;
        public String classes;
        /**
         * Boxed Long times can be null, where the primitive times on CheckPointTypeTaskDetail
         * would read 0.
         */
        public Long start_time;
        public Long end_time;
        public int second_category;
        public int category_id;
        public String pak_url;
        public int lesson_id;
    }
}
