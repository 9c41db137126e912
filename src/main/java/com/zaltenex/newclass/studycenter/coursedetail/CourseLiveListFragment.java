/*
 * Shows a live course's stages as an expandable list, with one CourseLiveDetail per group and its
 * DBLesson entries as children, and passes selections to the host CourseLiveDetailActivity. The
 * host pushes data in through setDetails and moves the playing highlight through selectChild. The
 * fragment reads the host's selected stage and lesson to ignore a click on the lesson that is
 * already selected. A group click toggles expansion unless the stage is inside its live window,
 * and it always reports the stage to the host. Each public method that touches the list or adapter
 * depends on onCreateView having run.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.CourseLiveDetail;
import com.velrono.data.server.entity.StageLive;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.coursedetail.adapter.CourseLiveListAdapter;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.List;

public class CourseLiveListFragment extends AppBaseFragment {
    private ExpandableListView expandableListView;
    /**
     * Set in onAttach by a cast, so any host that is not a CourseLiveDetailActivity throws
     * ClassCastException there.
     */
    private CourseLiveDetailActivity liveActivity;

    private CourseLiveListAdapter adapter;
    private List<CourseLiveDetail> details;

    /**
     * The loop only finds the index equal to groupPosition. An out-of-range position toggles
     * nothing, but the adapter is still notified.
     */
    private void toggleGroup(int groupPosition) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (i == groupPosition) {
                    if (expandableListView.isGroupExpanded(i)) {
                        expandableListView.collapseGroup(i);
                    } else {
                        expandableListView.expandGroup(i);
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public static CourseLiveListFragment newInstance() {
        CourseLiveListFragment fragment = new CourseLiveListFragment();
        return fragment;
    }

    public List<CourseLiveDetail> getDetails() {
        return details;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when there is no adapter yet, when the position is not below the group count,
     * or when that group is null.
     */
    public List<DBLesson> getLessonsOfGroup(int groupPosition) {
        List<DBLesson> dbLessons = null;
        if (adapter != null && adapter.getGroupCount() > groupPosition) {
            CourseLiveDetail detail = (CourseLiveDetail) adapter.getGroup(groupPosition);
            if (detail != null) {
                dbLessons = detail.mChildDBLessons;
            }
        }
        return dbLessons;
    }

    /**
     * Same guards as getLessonsOfGroup, but returns the group's StageLive; a null result stops
     * child clicks in that group.
     */
    public StageLive getStageLiveOfGroup(int groupPosition) {
        StageLive stageLive = null;
        if (adapter != null && adapter.getGroupCount() > groupPosition) {
            CourseLiveDetail detail = (CourseLiveDetail) adapter.getGroup(groupPosition);
            if (detail != null) {
                stageLive = detail.mStageLive;
            }
        }
        return stageLive;
    }

    public void scrollToGroup(final int groupPosition) {
        // The range check happens when the request is posted, not when the delayed selection runs.
        if (adapter != null && adapter.getGroupCount() > groupPosition) {
            // 延时500毫秒后定位到该分组
            expandableListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandableListView.setSelectedGroup(groupPosition);
                }
            }, 500);
        }
    }

    public void setDetails(List<CourseLiveDetail> details) {
        this.details = details;
        // The adapter receives the list before the expand loop, so expandGroup indices point at
        // the new groups. This line throws if onCreateView has not created the adapter.
        adapter.setDetails(this.details);
        adapter.notifyDataSetChanged();
        // 默认展开所有章节
        if (this.details != null && this.details.size() > 0) {
            for (int i = 0; i < this.details.size(); ++i) {
                expandableListView.expandGroup(i);
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        liveActivity = (CourseLiveDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_live_list_frg_layout, null);
        expandableListView = (ExpandableListView) view.findViewById(R.id.course_live_list_expand_list_view);
        // A null indicator removes the list's default expand arrow from each group.
        expandableListView.setGroupIndicator(null);
        adapter = new CourseLiveListAdapter(getActivity());
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {
                // A click on the lesson the host already has selected is consumed with no action.
                // Every return path reports the click to the tracker first.
                if (liveActivity != null && liveActivity.getSelectedStageIndex() == groupPosition &&
                        liveActivity.getSelectedLessonIndex() == childPosition) {
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    return true;
                }
                if (adapter != null) {
                    StageLive stageLive = getStageLiveOfGroup(groupPosition);
                    // A stage without StageLive data cannot start any lesson, so the click is only
                    // consumed.
                    if (stageLive == null) {
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                        return true;
                    }
                    DBLesson currentDbLesson = (DBLesson) adapter.getChild(groupPosition, childPosition);
                    // A status of 1 calls selectLessonAndPlay with the lesson id; any other value
                    // hands the whole DBLesson to selectDownloadedLesson. Both calls pass the
                    // stage's hqLessonId and lastLessonId.
                    if (currentDbLesson.getSafeStatus() == 1) {
                        if (liveActivity != null) {
                            liveActivity.selectLessonAndPlay(groupPosition, childPosition,
                                    currentDbLesson.getSafeLesson_id(), stageLive.hqLessonId,
                                    (int) stageLive.lastLessonId, 0L);
                        }
                    } else {
                        if (liveActivity != null) {
                            liveActivity.selectDownloadedLesson(groupPosition, childPosition,
                                    stageLive.hqLessonId, (int) stageLive.lastLessonId, currentDbLesson);
                        }
                    }
                    // The highlight moves to the clicked child in both branches, even when the
                    // host is null.
                    adapter.setPlayingPosition(groupPosition, childPosition);
                    adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return true;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                UmengEventTracker.trackUmengEvent(getContext(), "LiveCourse_clickVideoList");
                // Returning true below stops the list's own expand and collapse, so toggleGroup is
                // the only place a group changes state.
                if (adapter != null) {
                    // 正在直播的阶段不展开/收起
                    CourseLiveDetail detail = (CourseLiveDetail) adapter.getGroup(groupPosition);
                    boolean isLiveNow = isLiveNow(detail);
                    if (!isLiveNow) {
                        toggleGroup(groupPosition);
                    }
                    // The stage is reported to the host whether or not the group was toggled.
                    liveActivity.selectStage(groupPosition, detail);
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return true;
            }
        });

        return view;
    }

    /**
     * True only when the current time in milliseconds lies strictly between the bounds
     * LiveRoomLauncher computes from start_time and end_time. A null detail or a missing StageLive
     * gives false, so that group toggles normally.
     */
    private boolean isLiveNow(CourseLiveDetail detail) {
        boolean isLiveNow = false;
        if (detail == null) {
            return isLiveNow;
        }
        StageLive stageLive = detail.mStageLive;
        if (stageLive != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis > LiveRoomLauncher.subtractTwoHours(stageLive.start_time)
                    && currentTimeMillis < LiveRoomLauncher.addHourOffset(stageLive.end_time)) {
                isLiveNow = true;
            }
        }
        return isLiveNow;
    }

    /**
     * Moves only the adapter's playing highlight. Unlike a child click, it makes no call to the
     * host.
     */
    public void selectChild(int groupPosition, int childPosition) {
        if (adapter != null) {
            adapter.setPlayingPosition(groupPosition, childPosition);
            adapter.notifyDataSetChanged();
        }
    }
}
