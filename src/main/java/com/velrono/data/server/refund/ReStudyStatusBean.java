package com.velrono.data.server.refund;

import java.io.Serializable;

public class ReStudyStatusBean implements Serializable {
    public boolean refundApplyFlag;
    public ReStudyStatusBean.RestudyApplyBean restudyApply;
    public boolean applyFlag;
    public boolean limitedFlag;

    public static class ReStudyApplyBean implements Serializable {
        public long createDate;
        public int status;
        public long updateDate;
        public String description;
    }

    public static class RestudyApplyBean implements Serializable {
        public int status;
    }
}
