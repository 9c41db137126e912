package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;

import java.util.List;

/**
 * View side of a question-set chapter tree (all, wrong or favourite questions).
 */
public interface QuestionChapterView extends LoadingView {

    void onChapterKnowledgeLoaded(List<CSProChapterKnowledge> chapterKnowledges);

    void onChapterKnowledgeError(Throwable e);
}
