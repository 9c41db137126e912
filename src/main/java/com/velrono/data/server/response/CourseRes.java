/*
 * Response type whose data field holds a list of Course entities.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.Course;
import java.util.List;

public class CourseRes extends BaseRes {
    public List<Course> data;
}
