/*
 * Response wrapper that adds a single StudyReportBean payload, in data, to BaseRes.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.StudyReportBean;
import com.lorlanex.android.platform.server.BaseRes;

public class StudyReportBeanRes extends BaseRes {

    public StudyReportBean data;

}
