package com.zaltenex.newclass.studycenter.homework.activity;

/**
 * 作业列表
 */

public interface LessonListPresenter {
}
