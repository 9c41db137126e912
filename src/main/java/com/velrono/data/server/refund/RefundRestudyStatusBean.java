/*
 * Public int serviceType beside a ReStudyStatusBean and a ReFundStatusBean, each of which may be
 * null.
 */
package com.velrono.data.server.refund;

import java.io.Serializable;

public class RefundRestudyStatusBean implements Serializable {
    public int serviceType;
    public ReStudyStatusBean reStudy;
    public ReFundStatusBean reFund;
}
