/*
 * Empty interface used as LessonListView's contract type; LessonListPresenter implements it.
 */
package com.zaltenex.newclass.download;

public interface LessonListContract {

}
