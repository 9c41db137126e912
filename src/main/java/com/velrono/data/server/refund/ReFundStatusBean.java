/*
 * Public refund status: three boolean flags and a nested ReFundApplyBean with int status codes,
 * long dates and a description.
 */
package com.velrono.data.server.refund;

import java.io.Serializable;

public class ReFundStatusBean implements Serializable {
    public ReFundStatusBean.ReFundApplyBean reFundApply;
    public boolean restudyApplyFlag;
    public boolean otherGoodsFlag;
    public boolean applyFlag;

    public static class ReFundApplyBean implements Serializable {
        public int status;
        /**
         * The three dates are longs that read 0 when unset; the class applies no time unit to
         * them.
         */
        public long applyDate;
        public long dataCheckDate;
        public int dataCheckStatus;
        public long payCheckDate;
        public String description;
    }
}
