package com.umeng.pro;

/**
 * The view showing a course's whole schedule; its presenter listens for it (PositionView).
 */
public interface CourseScheduleAllView extends LoadingView {
}
