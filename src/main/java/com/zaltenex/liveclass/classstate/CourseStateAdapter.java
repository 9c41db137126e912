package com.zaltenex.liveclass.classstate;

/**
 * CourseStateListener with every method empty.
 */
public class CourseStateAdapter implements CourseStateListener {

    @Override
    public void onTotalOnlineChanged(int totalCount) {
    }
}
