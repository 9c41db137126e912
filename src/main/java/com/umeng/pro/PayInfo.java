/*
 * Holds two payment descriptions, one HBFQMoneyDescRes and one JdIOURes, through plain getters and
 * setters. Each stays null until it is set.
 */
package com.umeng.pro;

import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;

public class PayInfo {

    private HBFQMoneyDescRes hbfqDesc;

    private JdIOURes jdIou;

    public HBFQMoneyDescRes getHbfqDesc() {
        return hbfqDesc;
    }

    public JdIOURes getJdIou() {
        return jdIou;
    }

    public void setHbfqDesc(HBFQMoneyDescRes hbfqDesc) {
        this.hbfqDesc = hbfqDesc;
    }

    public void setJdIou(JdIOURes jdIou) {
        this.jdIou = jdIou;
    }
}
