/*
 * Holds a course name and category numbers; resource is a boxed Integer and may be null.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class LessonListHeaderCourseInfo implements Serializable {
    public String name;
    public int category_id;
    public Integer resource;
    public int second_category;
}
