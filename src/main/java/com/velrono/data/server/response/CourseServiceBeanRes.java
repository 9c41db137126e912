/*
 * Response type whose data field holds one CourseServiceBean, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CourseServiceBean;

public class CourseServiceBeanRes extends BaseRes {
    public CourseServiceBean data;
}
