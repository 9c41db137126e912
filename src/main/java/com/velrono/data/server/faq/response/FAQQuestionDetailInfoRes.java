package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;
import java.io.Serializable;

public class FAQQuestionDetailInfoRes extends BaseRes {
    public FAQQuestionDetailInfo data;
    public FAQQuestionDetailInfoRes.MStatusBean mStatus;

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
