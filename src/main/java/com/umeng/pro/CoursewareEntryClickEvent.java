package com.umeng.pro;

/**
 * The courseware entry in the title bar was tapped.
 */
public class CoursewareEntryClickEvent extends BaseEvent {
}
