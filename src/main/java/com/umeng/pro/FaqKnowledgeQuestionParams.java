package com.umeng.pro;

/**
 * A question about a private-school knowledge point.
 */
public class FaqKnowledgeQuestionParams extends BaseBean {
    public int knowledgeId;
}
