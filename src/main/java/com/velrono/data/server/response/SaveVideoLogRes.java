package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class SaveVideoLogRes extends BaseRes {
    public SaveVideoLogRes.MStatusBean mStatus;

    public static class MStatusBean implements Serializable {
        public int code;
    }
}
