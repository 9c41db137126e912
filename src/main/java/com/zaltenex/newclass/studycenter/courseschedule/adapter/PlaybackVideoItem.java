/*
 * Leaf node for one playback video of a live lesson. It keeps the video record, its 1-based
 * position among that lesson's videos and the child-click listener that LiveVideoLessonDelegate
 * calls on click.
 */
package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.view.View;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Leaf row for one playback video: getChildNode() returns null because it has no children.
 */
public class PlaybackVideoItem extends BaseNode {
    /**
     * Set by buildScheduleItems as the video index plus one, and shown as the row index.
     */
    private int position;
    private DBScheduleLesson video;

    public PlaybackVideoItem(DBScheduleLesson video, DBScheduleLesson lesson) {
        this.video = video;
    }

    public void setListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public OnItemChildClickListener getListener() {
        return listener;
    }

    /**
     * May be null, in which case LiveVideoLessonDelegate ignores clicks on this row.
     */
    public OnItemChildClickListener listener;

    public void setClickListener(View.OnClickListener listener) {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public DBScheduleLesson getVideo() {
        return video;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
