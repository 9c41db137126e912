/*
 * Shows the lesson list of a recorded course, along with a label for switching between lesson
 * groups. The host must be a CourseRecordDetailActivity: a tapped lesson is marked as playing in
 * the adapter and then handed to that activity to play and to refresh its evaluations and
 * questions. The fragment keeps its own lessons list in step with the adapter data so that click
 * positions can be mapped back to lessons. Group switching picks group id 1 or 0 from typeGroups
 * and reports the choice back to the activity.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonGroup;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.coursedetail.adapter.CourseRecordListAdapter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.List;

public class CourseRecordListFragment extends AppBaseFragment {

    /**
     * 课程类型Label
     */
    private TextView typeLabelView;
    private RecyclerView  recyclerView;
    private CourseRecordListAdapter adapter;
    /**
     * The label is shown only when this list has more than one group.
     */
    private List<LessonGroup> typeGroups;
    /**
     * Mirrors the adapter's data; item clicks index into this list, so it must change whenever the
     * adapter data changes.
     */
    private List<DBLesson> lessons;
    private CourseRecordDetailActivity detailActivity;

    public static CourseRecordListFragment newInstance() {
        CourseRecordListFragment fragment = new CourseRecordListFragment();
        return fragment;
    }

    public void refreshList() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Group id 1 shows the latest-version text, and any other id shows the gift-version text.
     * Nothing happens with one group or none, because the label is hidden then. The update is
     * posted to the UI thread so that callers on other threads can use this method.
     */
    public void updateTypeLabel(final int groupId) {
        if (typeGroups != null && typeGroups.size() > 1
                && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (groupId == 1) {
                        // 最新版
                        typeLabelView.setText("最新版");
                    } else {
                        // 赠送版
                        typeLabelView.setText("赠送版");
                    }
                }
            });
        }
    }

    /**
     * The list is stored even before onCreateView, but it reaches the adapter only once the
     * adapter exists.
     */
    public void setLessons(List<DBLesson> lessons){
        this.lessons = lessons;
        if (adapter != null){
            adapter.setData(lessons);
        }
    }

    public void setTypeGroups(List<LessonGroup> typeGroups) {
        this.typeGroups = typeGroups;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CourseRecordListFragment.this.typeGroups != null
                            && CourseRecordListFragment.this.typeGroups.size() > 1) {
                        typeLabelView.setVisibility(View.VISIBLE);
                    } else {
                        typeLabelView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.detailActivity = (CourseRecordDetailActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the root in the layout file are
        // not applied.
        final View view = inflater.inflate(R.layout.course_record_list_frg_layout, null);
        this.typeLabelView = (TextView) view.findViewById(R.id.course_record_list_type_class_view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.course_record_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Lets the RecyclerView size itself to its content.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CourseRecordListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        typeLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showTypeMenu(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setOnItemClickListener(new CourseRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Ignores positions outside the list; with 5 lessons, position 5 returns here.
                if (lessons == null || lessons.size() <= position) {
                    return;
                }
                // Tapping the lesson that is already playing does nothing, so it is not restarted.
                if (adapter.getPlayingLessonId() == lessons.get(position).getSafeLesson_id()){
                    return;
                }
                //统计友盟点击次数
                UmengEventTracker.trackUmengEvent(getContext(), "RecordedCourse_clickVideoList");

                // A lesson without a valid video shows a toast and leaves the current playing mark
                // unchanged.
                if (!lessons.get(position).isValidVideo()){
                    ToastUtil.showMessage2(getContext(), "视频暂未更新，请耐心等待！");
                    return;
                }
                int lessonId = lessons.get(position).getSafeLesson_id();
                adapter.setPlayingLessonId(lessonId);
                adapter.notifyDataSetChanged();
                // Called before playRecord, so it runs while the previous lesson is still the
                // current one.
                detailActivity.saveLogOnCompletion();
                detailActivity.playRecord(position, lessonId);
                detailActivity.refreshEvaluateList(lessonId);
                detailActivity.refreshFaqList(lessonId);
            }
        });
        return view;
    }

    /**
     * 滚动列表到指定位置
     * @param position
     */
    public void scrollToLesson(int position) {
        // Only positions inside the adapter data scroll; with 3 items, position 3 is ignored.
        if (adapter != null
                && adapter.getDatas().size() > position) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 选中某一个课程
     * @param lesson
     */
    public void selectLesson(DBLesson lesson) {
        adapter.setPlayingLessonId(lesson.getSafeLesson_id());
        adapter.notifyDataSetChanged();
    }

    private void showTypeMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
        Menu menu = popupMenu.getMenu();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.course_class_type_menu, menu);
        // The listener is set after show, which is allowed because menu clicks can only arrive
        // after the menu appears.
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 显示指定课程组的课程章节列表
                switch (item.getItemId()) {
                    case R.id.new_class_type_menu:
                        // The label changes even when typeGroups has no group with id 1.
                        typeLabelView.setText("最新版");
                        if (typeGroups != null
                                && typeGroups.size() > 0) {
                            for (LessonGroup group : typeGroups) {
                                // Only the first group with id 1 is used; break stops at it, and
                                // lessons, the activity and the adapter are all switched to its
                                // lessons.
                                if (group.getGroupId() == 1) {
                                    lessons = group.getLessons();
                                    detailActivity.updateLessons(group.getGroupId(), lessons);
                                    adapter.setData(lessons);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.old_class_type_menu:
                        typeLabelView.setText("赠送版");
                        if (typeGroups != null
                                && typeGroups.size() > 0) {
                            for (LessonGroup group : typeGroups) {
                                // Same as the branch above, but for group id 0.
                                if (group.getGroupId() == 0) {
                                    lessons = group.getLessons();
                                    detailActivity.updateLessons(group.getGroupId(), lessons);
                                    adapter.setData(lessons);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        break;
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }
}
