package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FAQKnowledge;
import java.io.Serializable;
import java.util.List;

public class FAQKnowledgeListRes extends BaseRes {
    public FAQKnowledgeListRes.MStatusBean mStatus;
    public List<FAQKnowledge> data;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
