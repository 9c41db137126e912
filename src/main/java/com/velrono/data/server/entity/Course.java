/*
 * Course entry that is Serializable, IJsonable and Comparable. Many of its fields are public, plus
 * a private level read through getLevel.
 */
package com.velrono.data.server.entity;

import com.lorlanex.android.platform.server.base.IJsonable;
import java.io.Serializable;

public class Course implements Serializable, Comparable<Course>, IJsonable {
    public int course_id;
    public String name;
    public int category_id;
    /**
     * The only boxed number here, so it alone can be null.
     */
    public Integer resource;
    public int second_category;
    public String second_category_name;
    public int type;
    public String category_name;
    public String first_category;
    public int class_type;
    public long start_time;
    public long end_time;
    public int is_expired;
    public int sign_status;
    public double show_priority;
    public String teacher_name;
    private int level;

    public int getLevel() {
        return level;
    }

    /** Courses sort by their course id. */
    @Override
    public int compareTo(Course other) {
        // Integer.compare avoids the overflow of subtracting ids: 2000000000 minus -2000000000
        // would wrap to a negative value and flip the order. Equal ids give 0 even when other
        // fields differ, so a sorted set keeps only one such course.
        return Integer.compare(course_id, other.course_id);
    }

}
