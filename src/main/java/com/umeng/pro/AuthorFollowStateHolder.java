package com.umeng.pro;

/**
 * Row that shows whether the reader follows the article's author.
 */
public interface AuthorFollowStateHolder {
    void showFollowState(boolean followed);
}
