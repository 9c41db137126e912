package com.umeng.pro;

/**
 * Presenter of a CSPro chapter tree with its knowledge points (the topic set lists).
 */
public interface ChapterPresenter {

    void loadChapterKnowledge(String passport, int categoryId, int type, long productId);
}
