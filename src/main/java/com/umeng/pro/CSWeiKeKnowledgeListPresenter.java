package com.umeng.pro;

/**
 * Loads the knowledge tasks (and paper) of one weike part.
 */
public interface CSWeiKeKnowledgeListPresenter {

    void loadPartTasks(boolean showLoading, int partId);
}
