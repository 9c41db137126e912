package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class AgreementSignRes extends BaseRes {
    public int data;
    public AgreementSignRes.MStatusBean mStatus;

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
