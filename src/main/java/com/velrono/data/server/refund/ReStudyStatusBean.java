/*
 * Public restudy status: three boolean flags and a nested ReStudyApplyBean with an int status,
 * long create and update dates and a description.
 */
package com.velrono.data.server.refund;

import java.io.Serializable;

public class ReStudyStatusBean implements Serializable {
    public ReStudyStatusBean.ReStudyApplyBean restudyApply;
    public boolean refundApplyFlag;
    public boolean applyFlag;
    public boolean limitedFlag;

    public static class ReStudyApplyBean implements Serializable {
        public int status;
        public long createDate;
        public long updateDate;
        public String description;
    }
}
