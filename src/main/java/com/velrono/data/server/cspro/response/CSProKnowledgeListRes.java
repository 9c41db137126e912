/*
 * Response reusing the KnowledgeListBean nested in CSProStudyLogRes, so changing that class also
 * changes what this response holds.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CSProKnowledgeListRes extends BaseRes {
    private List<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean> data;

    public List<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean> getData() {
        return data;
    }
}
