/*
 * Extends BaseRes with a DataBean holding a single total count; data itself may be null.
 */
package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class FaqNoReadBeanRes extends BaseRes {
    public FaqNoReadBeanRes.DataBean data;

    public static class DataBean implements Serializable {
        public int total;
    }
}
