/*
 * Response type whose data wraps a single int is_sign value, which is 0 unless set.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class UserSignStatusRes extends BaseRes {
    public UserSignStatusRes.DataBean data;

    public static class DataBean implements Serializable {
        public int is_sign;
    }
}
