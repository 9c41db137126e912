/*
 * Response with a public data field; its nested DataBean carries the answer id as a String.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CSProPaperSubmitResultRes extends BaseRes {
    public CSProPaperSubmitResultRes.DataBean data;

    public static class DataBean implements Serializable {
        public String userAnswerId;
    }
}
