package com.cs.crazyschool;

/**
 * The view side of a contract: its presenter hands itself over through setPresenter, and replies
 * reach the view only while isCancelled() returns true (the views answer !isFinishing()).
 */
public interface Callback<P> {

    void setPresenter(P presenter);

    boolean isCancelled();
}
