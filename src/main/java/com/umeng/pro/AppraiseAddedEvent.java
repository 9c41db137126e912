package com.umeng.pro;

/**
 * The appraisal page added an appraisal.
 */
public class AppraiseAddedEvent extends BaseEvent {
}
