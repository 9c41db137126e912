package com.umeng.pro;

/**
 * Loads the knowledge tasks (and paper) of one weike part.
 */
public interface CSWeiKeKnowledgeListPresenter {

    void a(boolean showLoading, int partId);
}
