package com.zaltenex.newclass.studycenter.homework.activity;

import java.util.List;

/**
 * Loads the lesson groups of the courses whose wrong homework is listed.
 */
public interface WrongHomeworkPresenter {

    void requestLessons(List<Integer> courseIds);
}
