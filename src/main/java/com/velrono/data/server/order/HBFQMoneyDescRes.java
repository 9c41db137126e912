/*
 * BaseRes subclass whose nested DataBean holds a single result string. Reading it takes
 * getData().getResult(), and either step can yield null.
 */
package com.velrono.data.server.order;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class HBFQMoneyDescRes extends BaseRes {
    private HBFQMoneyDescRes.DataBean data;

    public HBFQMoneyDescRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
