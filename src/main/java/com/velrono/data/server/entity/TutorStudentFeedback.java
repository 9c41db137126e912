package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of FeedbackDetail entries with a total count. Each entry's uid and three dates are
 * boxed Longs that may be null, kept beside a remark and an isNew flag.
 */
public class TutorStudentFeedback implements Serializable {
    public List<TutorStudentFeedback.FeedbackDetail> mFeedbackDetails;
    public int total;

    public static class FeedbackDetail implements Serializable {
        public Long uid;
        public String remark;
        public Long createDate;
        public Long updateDate;
        public Long feedbackDate;
        public boolean isNew;
    }
}
