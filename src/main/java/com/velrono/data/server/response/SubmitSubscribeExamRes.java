/*
 * Response type whose data wraps a single int id, which reads 0 unless set.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class SubmitSubscribeExamRes extends BaseRes {
    public SubmitSubscribeExamRes.DataBean data;

    public static class DataBean implements Serializable {
        public int id;
    }
}
