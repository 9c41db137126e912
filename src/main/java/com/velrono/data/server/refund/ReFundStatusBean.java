package com.velrono.data.server.refund;

import java.io.Serializable;

public class ReFundStatusBean implements Serializable {
    public boolean restudyApplyFlag;
    public ReFundStatusBean.ReFundApplyBean reFundApply;
    public boolean otherGoodsFlag;
    public boolean applyFlag;

    public static class ReFundApplyBean implements Serializable {
        public long applyDate;
        public int status;
        public long dataCheckDate;
        public int dataCheckStatus;
        public long payCheckDate;
        public String description;
    }
}
