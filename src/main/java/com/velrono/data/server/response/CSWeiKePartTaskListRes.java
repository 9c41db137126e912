/*
 * BaseRes subclass whose nested DataBean pairs a list of CSWeiKePartTaskBean with one
 * CSWeiKePartPaperBean. Both are nested types of CSWeiKePartTaskListBean, and either may be null.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import java.io.Serializable;
import java.util.List;

public class CSWeiKePartTaskListRes extends BaseRes {
    public CSWeiKePartTaskListRes.DataBean data;

    public static class DataBean implements Serializable {
        public List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList;
        public CSWeiKePartTaskListBean.CSWeiKePartPaperBean paper;
    }
}
