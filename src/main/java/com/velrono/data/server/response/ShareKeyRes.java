/*
 * Response type whose data wraps a single shareKey string in a nested serializable bean.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class ShareKeyRes extends BaseRes {
    public ShareKeyRes.DataBean data;

    public static class DataBean implements Serializable {
        public String shareKey;
    }
}
