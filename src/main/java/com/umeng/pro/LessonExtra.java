/*
 * Copies a weike's lesson_id and title into a Serializable object when it is built. Later changes
 * to the weike do not reach it.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;

import java.io.Serializable;

/**
 * 播放列表中的微课：课节 id 和标题
 */
public class LessonExtra implements Serializable {
    public int lessonId;
    public String title;

    public LessonExtra(CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe weiKe) {
        lessonId = weiKe.lesson_id;
        title = weiKe.title;
    }
}
