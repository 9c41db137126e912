package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FAQChapter;
import java.io.Serializable;
import java.util.List;

public class FAQChaperListRes extends BaseRes {
    public FAQChaperListRes.MStatusBean mStatus;
    public List<FAQChapter> data;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
