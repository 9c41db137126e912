package com.velrono.data.server.entity;

import java.io.Serializable;

public class TutorStudentFeedback implements Serializable {
    public String mFeedbackDetails;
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
