/*
 * BaseRes subclass whose public data field carries a list of
 * CSChapterKnowledgeListDownloadListBean, null until assigned.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;
import java.util.List;

public class CSChapterKnowledgeListDownloadListRes extends BaseRes {
    public List<CSChapterKnowledgeListDownloadListBean> data;
}
