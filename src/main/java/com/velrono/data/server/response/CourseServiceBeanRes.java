package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CourseServiceBean;
import java.io.Serializable;

public class CourseServiceBeanRes extends BaseRes {
    public CourseServiceBeanRes.MStatusBean mStatus;
    public CourseServiceBean data;

    public static class MStatusBean implements Serializable {
        public int code;
    }
}
