/*
 * Response type whose data groups three things: a string-keyed map of PaperAnswerDetail entries, a
 * feedback wrapper around a list of CSProAssistKitFeedbackBean knowledge items, and an AnswerInfo.
 * A userAnswerId sits beside data at the top level.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProAssistKitFeedbackBean;
import com.velrono.data.server.entity.PaperQuestionAnswerDetailList;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class PaperQuestionAnswerDetailListRes extends BaseRes {
    /**
     * Primitive long kept outside data, so it reads 0 unless set.
     */
    public long userAnswerId;
    public PaperQuestionAnswerDetailListRes.DataBean data;

    public static class DataBean implements Serializable {
        public HashMap<String,PaperQuestionAnswerDetailList.PaperAnswerDetail> userAnswerDetailList;
        public PaperQuestionAnswerDetailListRes.DataBean.FeedbackBean feedback;
        public PaperQuestionAnswerDetailList.AnswerInfo answerInfo;

        public static class FeedbackBean implements Serializable {
            public List<CSProAssistKitFeedbackBean> knowledgeList;
        }
    }
}
