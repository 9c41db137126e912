/*
 * Mutable UI state for one downloadable goods entry: a selection flag that starts false, a
 * visibility flag that starts true, the DBUserGoods record and its schedule lessons. The fields
 * are plain getter and setter pairs; lessons and userGoods stay null until set.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBUserGoods;

import java.util.List;

public class DownloadState {
    private boolean selected;
    private boolean visible = true;
    private DBUserGoods userGoods;
    private List<DBScheduleLesson> lessons;

    public void setLessons(List<DBScheduleLesson> lessons) {
        this.lessons = lessons;
    }

    public List<DBScheduleLesson> getLessons() {
        return lessons;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public DBUserGoods getUserGoods() {
        return userGoods;
    }

    public void setUserGoods(DBUserGoods userGoods) {
        this.userGoods = userGoods;
    }
}
