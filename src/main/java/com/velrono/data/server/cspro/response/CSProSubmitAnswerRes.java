/*
 * Wraps an answer submission result in a BaseRes response. It has an accuracy number, a report
 * text, the answer details and an optional feedback holder with a knowledge list. All of these are
 * public fields with no getters.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProAssistKitFeedbackBean;
import com.velrono.data.server.entity.AnswerDetail;
import java.io.Serializable;
import java.util.List;

public class CSProSubmitAnswerRes extends BaseRes {
    /**
     * Read directly as a public field, so callers should check for null before going deeper.
     */
    public CSProSubmitAnswerRes.DataBean data;

    public static class DataBean implements Serializable {
        public int accuracy;
        public String report_text;
        /**
         * May be null, and knowledgeList inside it may be null too; guard both before iterating.
         */
        public CSProSubmitAnswerRes.DataBean.FeedbackBean feedback;
        public List<AnswerDetail> answerList;

        public static class FeedbackBean implements Serializable {
            public List<CSProAssistKitFeedbackBean> knowledgeList;
        }
    }
}
