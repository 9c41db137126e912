/*
 * Serializable study report for one category id, with a list of per-item reports holding a name, a
 * study length as text and finished question and paper counts.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class CloudStudyReportBean implements Serializable {
    public int categoryId;
    public List<CloudStudyReportBean.CloudCategoryReportBean> reports;

    public static class CloudCategoryReportBean implements Serializable {
        public String name;
        /**
         * Kept as a String, not a number, so it can not be summed directly.
         */
        public String studyLength;
        public int finishQuestionCount;
        public int finishPaperCount;
    }
}
