/*
 * Drives an ExpandableListView whose groups are live sessions (a CourseLiveDetail with its
 * StageLive) and whose children are the replay lessons (DBLesson) under each session. getGroupView
 * picks one of three labels, not started, live or ended, by comparing the current time with
 * offsets of the session's start and end times, and getChildView shows each replay's learn state,
 * download state and duration. The two views write to the same model objects: a group with status
 * 1 marks every child's progress as 1, and binding a finished child sets its group's status to 1
 * once all children are finished. setPlayingPosition marks the group and child drawn in the
 * playing colour, and setDetails replaces the data without notifying the list.
 */
package com.zaltenex.newclass.studycenter.coursedetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.CourseLiveDetail;
import com.velrono.data.server.entity.StageLive;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.zaltenex.newclass.utils.DateUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程(直播)列表适配器
 */
public class CourseLiveListAdapter extends BaseExpandableListAdapter {
    /**
     * The adapter's own list; setDetails copies into it, so later changes to the caller's list are
     * not seen until setDetails runs again.
     */
    private List<CourseLiveDetail> details = new ArrayList<>();
    private Context context;

    //记录正在播放视频的位置
    private int playingGroup = -1;
    /**
     * Both indices start at -1 so nothing matches; a child is highlighted only when both match,
     * while a group without children needs only playingGroup to match.
     */
    private int playingChild = -1;

    /**
     * Full start time with the year; the end time uses timeFormat on the same day and
     * shortTimeFormat or this one otherwise.
     */
    private SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MM.dd HH:mm");

    public CourseLiveListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the indices; the highlight appears when the affected rows are next drawn.
     */
    public void setPlayingPosition(int group, int child) {
        playingGroup = group;
        playingChild = child;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the group has no lesson list or childPosition is past its end;
        // getChildView skips binding in that case.
        CourseLiveDetail groupDetail = details.get(groupPosition);
        if (groupDetail != null && groupDetail.mChildDBLessons != null) {
            if (groupDetail.mChildDBLessons.size() > childPosition)
                return groupDetail.mChildDBLessons.get(childPosition);
            else
                return null;
        } else {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The lesson id serves as the child id because hasStableIds returns true; 0 is the
        // fallback for a missing lesson.
        CourseLiveDetail groupDetail = details.get(groupPosition);
        if (groupDetail != null && groupDetail.mChildDBLessons != null) {
            if (groupDetail.mChildDBLessons.size() > childPosition)
                return groupDetail.mChildDBLessons.get(childPosition).getSafeLesson_id();
            else
                return 0;
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        // Inflate and look up views only for a new row; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_live_detail_child_layout, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.item_course_live_detail_child_title_view);
            viewHolder.statusLayout = convertView.findViewById(R.id.item_course_live_detail_child_status_layout);
            viewHolder.downloadStatusView = convertView.findViewById(R.id.item_course_live_child_download_status_view);
            viewHolder.divideView = convertView.findViewById(R.id.item_course_live_child_divide_view);
            viewHolder.learnStatusView = convertView.findViewById(R.id.item_course_live_child_learn_status_view);
            viewHolder.lengthView = convertView.findViewById(R.id.item_course_live_detail_child_lesson_time_length);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        DBLesson lessonBean = (DBLesson) getChild(groupPosition, childPosition);
        if (lessonBean != null) {
            // Every child is a replay, so its title gets the "回放：" prefix.
            viewHolder.titleView.setText("回放：" + lessonBean.getTitle());

            // Only status 1 shows study progress; any other status shows "未更新" in the not-finished
            // colour.
            if (lessonBean.getSafeStatus() == 1) {
                updateLearnStatus(viewHolder, lessonBean.getSafeStudyProgress());
            } else {
                viewHolder.learnStatusView.setText("未更新");
                viewHolder.learnStatusView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_not_finished_color));
            }
            // Must run after the learn state is set, because updateDownloadStatus reads
            // learnStatusView's visibility to decide on the divider; download state 5 counts as
            // downloaded.
            updateDownloadStatus(viewHolder, isLiveType(lessonBean.getSafeDownloadState()));
            viewHolder.lengthView.setText(FrequencyFormatter.formatDuration(lessonBean.getSafeDuration()));

            //获取当前直播状态
            if (lessonBean.getSafeStudyProgress() == 1) {
                //若子直播课节都学完了，则直播状态当成学完，更新直播学完状态
                CourseLiveDetail liveDetail = (CourseLiveDetail) getGroup(groupPosition);
                // A group or StageLive that is missing leaves the status alone; status 1 means the
                // session is finished.
                StageLive liveBean = liveDetail != null ? liveDetail.mStageLive : null;
                if (liveBean != null && liveBean.status != 1) {
                    // Scans every child, and only if all have progress 1 writes status 1 into the
                    // shared StageLive, which the group row shows the next time it is bound.
                    boolean isAllFinished = true;
                    for (DBLesson dblessonBean : liveDetail.mChildDBLessons) {
                        if (dblessonBean.getSafeStudyProgress() !=  1) {
                            //有item没学完
                            isAllFinished = false;
                        }
                    }
                    if (isAllFinished)
                        liveBean.status = 1;
                }
            }

            //刷新正在播放子课节ui
            if (playingGroup == groupPosition && playingChild == childPosition)
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_is_playing_color));

            //更新学习状态和下载状态
            if (viewHolder.learnStatusView.getVisibility() == View.VISIBLE
                    || viewHolder.downloadStatusView.getVisibility() == View.VISIBLE) {
                //显示状态栏
                viewHolder.statusLayout.setVisibility(View.VISIBLE);
            } else {
                //隐藏状态栏
                viewHolder.statusLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group, null list or empty list all give 0 children.
        CourseLiveDetail groupDetail = details.get(groupPosition);
        if (groupDetail != null && groupDetail.mChildDBLessons != null && groupDetail.mChildDBLessons.size() > 0)
            return groupDetail.mChildDBLessons.size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return details.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the live session id, matching the stable-ids contract.
        CourseLiveDetail groupDetail = details.get(groupPosition);
        if (groupDetail != null)
            return groupDetail.mStageLive.id;
        else
            return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_live_detail_parent_layout, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.indexTitleView = convertView.findViewById(R.id.item_course_live_detail_parent_index_title_view);
            viewHolder.titleView = convertView.findViewById(R.id.item_course_live_detail_parent_title_view);
            viewHolder.arrowView = convertView.findViewById(R.id.item_course_live_detail_parent_arrow_view);
            viewHolder.livingView = convertView.findViewById(R.id.item_course_live_parent_living_view);
            viewHolder.learnStatusView = convertView.findViewById(R.id.item_course_live_parent_learn_status_view);
            viewHolder.updateStatusView = convertView.findViewById(R.id.item_course_live_parent_update_status_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Reset to the defaults on every bind because recycled rows keep old state: the live icon
        // is hidden and the status text is grey, and only the live branch changes them.
        viewHolder.livingView.setVisibility(View.INVISIBLE);
        viewHolder.learnStatusView.setTextColor(Color.parseColor("#9598a2"));

        //更新箭头方向
        if (isExpanded) {
            // One arrow image for the expanded state and another for the collapsed state.
            viewHolder.arrowView.setImageResource(R.mipmap.icon_study_frg_title_arrow_normal);
        } else {
            viewHolder.arrowView.setImageResource(R.mipmap.icon_study_frg_title_arrow_checked);
        }

        CourseLiveDetail groupBean = details.get(groupPosition);
        StageLive liveBean = groupBean.mStageLive;
        String indexTitle = null;
        // Two-digit index: group 0 gives "01.", group 8 gives "09.", group 9 gives "10.".
        if (groupPosition < 9) {
            indexTitle = "0" + (groupPosition + 1) + ".";
        } else {
            indexTitle = (groupPosition + 1) + ".";
        }

        // A finished session forces every child's progress to 1, so the child rows drawn after
        // this show "已完成".
        if (liveBean.status == 1) {
            //直播课节学完，则子课节也学完
            if (groupBean.mChildDBLessons != null) {
                for (DBLesson childBean : groupBean.mChildDBLessons) {
                    if (childBean.getSafeStudyProgress() !=  1)
                        childBean.setStudy_progress(1);
                }
            }
        }

        // Before the value from subtractTwoHours(start_time) the session is not started, after
        // addHourOffset(end_time) it is ended, and in between it counts as live.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < LiveRoomLauncher.subtractTwoHours(liveBean.start_time)) {
            //课节未开始
            String timeDes = null;
            // Example: a start and end on the same day give "yyyy.MM.dd HH:mm - HH:mm"; different
            // days give the end as "MM.dd HH:mm".
            if (DateUtils.isSameDay(liveBean.start_time, liveBean.end_time))
                timeDes = fullTimeFormat.format(liveBean.start_time) + " - " + timeFormat.format(liveBean.end_time);
            else
                timeDes = fullTimeFormat.format(liveBean.start_time) + " - " + shortTimeFormat.format(liveBean.end_time);
            viewHolder.learnStatusView.setText("未开始");
            viewHolder.updateStatusView.setText(timeDes);
        } else {
            if (currentTimeMillis > LiveRoomLauncher.addHourOffset(liveBean.end_time)) {
                //课节已结束
                if (liveBean.status == 0)
                    viewHolder.learnStatusView.setText("未学完");
                else
                    viewHolder.learnStatusView.setText("已学完");

                // A non-empty lesson_id array counts as the replay being published.
                if (liveBean.lesson_id != null && liveBean.lesson_id.length > 0)
                    viewHolder.updateStatusView.setText("回放已更新");
                else
                    viewHolder.updateStatusView.setText("回放未更新");
            } else {
                //课节直播中
                GifTypeRequest<Integer> livingRequest = Glide.with(context).load(Integer.valueOf(R.mipmap.course_live_living_view)).asGif();
                // Plays the bundled animated live indicator as a GIF, caching its source data on
                // disk.
                livingRequest.fitCenter();
                livingRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                livingRequest.into(viewHolder.livingView);
                viewHolder.livingView.setVisibility(View.VISIBLE);

                String timeDes = null;
                // While live, an end on another day is shown with the full format including the
                // year, unlike the not-started case.
                if (DateUtils.isSameDay(liveBean.start_time, liveBean.end_time))
                    timeDes = fullTimeFormat.format(liveBean.start_time) + " - " + timeFormat.format(liveBean.end_time);
                else
                    timeDes = fullTimeFormat.format(liveBean.start_time) + " - " + fullTimeFormat.format(liveBean.end_time);
                viewHolder.learnStatusView.setText("直播中");
                viewHolder.learnStatusView.setTextColor(context.getResources().getColor(R.color.primary_orange));
                viewHolder.updateStatusView.setText(timeDes);
            }
        }
        viewHolder.indexTitleView.setText(indexTitle);
        viewHolder.titleView.setText(groupBean.mStageLive.name);

        //刷新正在播放父课节ui
        if (liveBean.status == 0) {
            //未学完
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_not_finished_color));
        } else {
            //已学完
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_already_finished_color));
        }
        // A group without children is itself the playable item, so matching playingGroup alone
        // gives it the playing colour over the finished or unfinished one.
        if (getChildrenCount(groupPosition) == 0 && playingGroup == groupPosition)
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_is_playing_color));
        return convertView;
    }

    /**
     * Clears first, so null data leaves an empty list; callers must notify the list afterwards.
     */
    public void setDetails(List<CourseLiveDetail> data) {
        details.clear();
        if (data != null)
            details.addAll(data);
    }

    /**
     * The divider appears only when both the download label and the learn label are visible.
     */
    private void updateDownloadStatus(ChildViewHolder holder, boolean isDownloaded) {
        //更新下载状态
        if (isDownloaded) {
            //已下载
            holder.downloadStatusView.setText("已下载");
            holder.downloadStatusView.setVisibility(View.VISIBLE);
            if (holder.learnStatusView.getVisibility() == View.VISIBLE) {
                //当显示下载状态时动态显示分隔视图
                holder.divideView.setVisibility(View.VISIBLE);
            } else {
                //若学习状态无则隐藏分隔视图
                holder.divideView.setVisibility(View.GONE);
            }
        } else {
            //隐藏下载控件
            holder.downloadStatusView.setVisibility(View.GONE);
            holder.divideView.setVisibility(View.GONE);
        }
    }

    private void updateLearnStatus(ChildViewHolder holder, int studyProgress) {
        // -1 hides the learn label; 0 shows "学习中" and 1 shows "已完成", and other values leave the
        // label as the previous bind set it.
        if (studyProgress != -1) {
            switch (studyProgress) {
                case 0:
                    //学习中
                    holder.learnStatusView.setText("学习中");
                    holder.learnStatusView.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_not_finished_color));
                    break;
                case 1:
                    //已完成
                    holder.learnStatusView.setText("已完成");
                    holder.learnStatusView.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_already_finished_color));
                    break;
            }
        } else {
            //未学习
            holder.learnStatusView.setText("");
            holder.learnStatusView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.lesson_not_finished_color));
        }
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids come from getGroupId and getChildId, which return the session and lesson ids.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * True only for state 5, the value getChildView treats as downloaded.
     */
    public boolean isLiveType(int state) {
        return state == 5;
    }

    /**
     * Child row views, cached in the row's tag by getChildView.
     */
    static class ChildViewHolder {
        TextView titleView;
        View statusLayout;
        TextView learnStatusView;
        TextView downloadStatusView;
        View divideView;
        TextView lengthView;
    }

    /**
     * Group row views, cached in the row's tag by getGroupView.
     */
    static class GroupViewHolder {
        TextView indexTitleView;
        TextView titleView;
        ImageView arrowView;
        ImageView livingView;
        TextView updateStatusView;
        TextView learnStatusView;
    }
}
