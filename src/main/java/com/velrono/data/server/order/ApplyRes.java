/*
 * BaseRes subclass that reaches its list of ApplyDataBean in two steps, getData and then
 * getApplyData. Either step may return null, so a caller must check both before iterating.
 */
package com.velrono.data.server.order;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.order.entity.ApplyDataBean;
import java.io.Serializable;
import java.util.List;

public class ApplyRes extends BaseRes {
    private ApplyRes.DataBean data;

    public ApplyRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ApplyDataBean> applyData;

        public List<ApplyDataBean> getApplyData() {
            return applyData;
        }
    }
}
