/*
 * BaseRes subclass whose public data field is one IntegrationCourseDetailBean. The nested DataBean
 * separately wraps a single GoodsGroupDetailBean in its own public field.
 */
package com.velrono.data.server.integration.response;

import com.velrono.data.server.integration.entity.IntegrationCourseDetailBean;
import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import java.io.Serializable;

public class IntegrationCourseDetailBeanRes extends BaseRes {
    public IntegrationCourseDetailBean data;

    public static class DataBean implements Serializable {
        public GoodsGroupDetailBean goodsGroup;
    }
}
