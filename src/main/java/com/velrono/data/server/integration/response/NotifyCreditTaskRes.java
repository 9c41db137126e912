/*
 * BaseRes subclass whose private nested DataBean carries a single int credit. getData may return
 * null, and getCredit reads 0 when the value was never set.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class NotifyCreditTaskRes extends BaseRes {
    private NotifyCreditTaskRes.DataBean data;

    public NotifyCreditTaskRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int credit;

        public int getCredit() {
            return credit;
        }
    }
}
