/*
 * Study log response: data wraps a list of logs, each holding a date string and a list of
 * knowledge entries with a name, mastery rate text, object type and id, answer id and study
 * length. The nesting runs CSProStudyLogRes, StudyLogDataBean, StudyLogBean, KnowledgeListBean.
 * The innermost class is also the payload of CSProKnowledgeListRes.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class CSProStudyLogRes extends BaseRes {
    private CSProStudyLogRes.StudyLogDataBean data;

    public CSProStudyLogRes.StudyLogDataBean getData() {
        return data;
    }

    /**
     * An extra wrapping level: the logs sit in its list field rather than directly in data, so
     * callers read getData().getList().
     */
    public static class StudyLogDataBean implements Serializable {
        private List<CSProStudyLogRes.StudyLogDataBean.StudyLogBean> list;

        public List<CSProStudyLogRes.StudyLogDataBean.StudyLogBean> getList() {
            return list;
        }

        public static class StudyLogBean implements Serializable {
            private List<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean> knowledgeList;
            private String date;

            public List<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean> getKnowledgeList() {
                return knowledgeList;
            }

            public String getDate() {
                return date;
            }

            /**
             * Shared with CSProKnowledgeListRes, so a field change here affects both responses.
             * masteryRateStr is text rather than a number, and userAnswerId is an int here.
             */
            public static class KnowledgeListBean implements Serializable {
                private String objName;
                private String masteryRateStr;
                private int objType;
                private int objId;
                private int userAnswerId;
                private int studyLength;

                public String getObjName() {
                    return objName;
                }

                public String getMasteryRateStr() {
                    return masteryRateStr;
                }

                public int getObjType() {
                    return objType;
                }

                public int getObjId() {
                    return objId;
                }

                public int getUserAnswerId() {
                    return userAnswerId;
                }

                public int getStudyLength() {
                    return studyLength;
                }
            }
        }
    }
}
