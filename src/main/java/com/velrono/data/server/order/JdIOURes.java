/*
 * BaseRes subclass whose nested JdIOUData holds maxPeriod as a string and discount as a double.
 * getData may return null, and an unset discount reads 0.0.
 */
package com.velrono.data.server.order;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class JdIOURes extends BaseRes {
    private JdIOUData data;

    public JdIOUData getData() {
        return data;
    }

    public static class JdIOUData implements Serializable {
        private String maxPeriod;
        private double discount;

        public String getMaxPeriod() {
            return maxPeriod;
        }

        public double getDiscount() {
            return discount;
        }
    }
}
