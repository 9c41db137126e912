package com.umeng.pro;

/**
 * A question about a teaching material, chapter and knowledge point (-1 where none was chosen).
 */
public class FaqMaterialQuestionParams extends BaseBean {
    public int teachBookId;
    public int chapterId;
    public int knowledgeId;
    public String knowledgeName;
}
