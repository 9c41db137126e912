/*
 * A frame layout that inflates one live-room item into itself and offers setters that write a
 * title and three lecture counts into its text views, and set the visibility of a divider. Every
 * constructor path ends in init, so the child views are looked up and cached before any setter can
 * run, and each setter works on the cached view for its id.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.cs.crazyschool.R;

public class CSProHomeLiveRoomItemLayout extends FrameLayout {

    private TextView mTitleTv;
    private TextView mUpdateCountTv;
    private TextView mPlaybackCountTv;
    private TextView mFinishedCountTv;
    private View mDivider;


    /**
     * Chains to the three-argument constructor with null attributes and default style 0, which is
     * where init runs.
     */
    public CSProHomeLiveRoomItemLayout(Context context) {
        this(context, null);
    }

    public CSProHomeLiveRoomItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSProHomeLiveRoomItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CSProHomeLiveRoomItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates with attachToRoot true, so the item's root becomes a child of this frame and
        // findViewById below can reach it among this view's descendants.
        LayoutInflater.from(getContext()).inflate(R.layout.cspro_home_living_room_item, this, true);
        mTitleTv = findViewById(R.id.tv_living_course_title);
        mUpdateCountTv = findViewById(R.id.tv_update_count);
        mPlaybackCountTv = findViewById(R.id.tv_playback_count);
        mFinishedCountTv = findViewById(R.id.tv_finished_count);
        mDivider = findViewById(R.id.divider);
    }

    public void setDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }

    public void setFinishedCount(int finishedCount) {
        // Wraps the number in fixed text, so 3 becomes 已完成3讲; the playback and update setters
        // build their text the same way around their own labels.
        mFinishedCountTv.setText("已完成" + finishedCount + "讲");
    }

    public void setPlaybackCount(int playbackCount) {
        mPlaybackCountTv.setText("回放" + playbackCount + "讲");
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setUpdateCount(int updateCount) {
        mUpdateCountTv.setText("已更新" + updateCount + "讲");
    }


}
