/*
 * Response type whose data field holds a list of CloudStudyReportBean entries, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CloudStudyReportBean;
import java.util.List;

public class CloudStudyReportBeanListRes extends BaseRes {
    public List<CloudStudyReportBean> data;
}
