/*
 * BaseRes subclass whose nested DataBean exposes one double ratio through getRatio. The ratio
 * reads 0.0 until set, and data itself may be null.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CreditRatioRes extends BaseRes {
    public CreditRatioRes.DataBean data;

    public static class DataBean implements Serializable {
        private double ratio;

        public double getRatio() {
            return ratio;
        }
    }
}
