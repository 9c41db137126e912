/*
 * Serializable payload holding AnswerDetail items, YunsishuKnowledge items and a float score,
 * carried as data by SubmitYunsishuAnswerRes.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.AnswerDetail;
import java.io.Serializable;
import java.util.List;

public class SubmitYunsishuAnswer implements Serializable {
    public List<AnswerDetail> answer_detail;
    public List<YunsishuKnowledge> knowledgesList;
    public float score;
}
