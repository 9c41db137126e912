package com.zaltenex.liveclass.classstate;

/**
 * Hears changes of the lesson's state kept by CourseStateManager.
 */
public interface CourseStateListener {

    void onTotalOnlineChanged(int totalCount);
}
