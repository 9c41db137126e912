package com.umeng.pro;

import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;

/**
 * The two instalment offers the pay page shows together: Huabei instalments and JD IOU.
 */
public class InstalmentPayInfo {
    private HBFQMoneyDescRes hbfqMoneyDesc;
    private JdIOURes jdIou;

    public HBFQMoneyDescRes getHbfqMoneyDesc() {
        return hbfqMoneyDesc;
    }

    public void setHbfqMoneyDesc(HBFQMoneyDescRes hbfqMoneyDesc) {
        this.hbfqMoneyDesc = hbfqMoneyDesc;
    }

    public JdIOURes getJdIou() {
        return jdIou;
    }

    public void setJdIou(JdIOURes jdIou) {
        this.jdIou = jdIou;
    }
}
