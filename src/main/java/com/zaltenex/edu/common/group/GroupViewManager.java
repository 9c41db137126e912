/*
 * Registry, plus the show and dismiss callbacks views use to report their state.
 */
package com.zaltenex.edu.common.group;

public interface GroupViewManager {
    void addView(GroupView groupView);
    void removeView(GroupView groupView);

    void showView(GroupView groupView);
    void dismissView(GroupView groupView);
}
