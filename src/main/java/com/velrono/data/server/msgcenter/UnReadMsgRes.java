/*
 * BaseRes subclass whose nested DataBean holds one int total, which reads 0 until set.
 */
package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class UnReadMsgRes extends BaseRes {
    public UnReadMsgRes.DataBean data;

    public static class DataBean implements Serializable {
        public int total;
    }
}
