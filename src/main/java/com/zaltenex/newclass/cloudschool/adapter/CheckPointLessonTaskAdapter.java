/*
 * Lists a lesson's micro-course items, then its homework, then its related courses in one
 * RecyclerView, and the first row of each section shows that section's header. The three private
 * count helpers set the section boundaries, and getItemCount, getItemViewType and onBindViewHolder
 * all use them. Position p therefore maps to weiCourse[p], homeWork[p - weiCount] or
 * relatedWeiCourse[p - weiCount - homeCount]. View types 1, 2 and 3 choose the holder in
 * onCreateViewHolder, and binding dispatches on the holder's class. Clicks go to
 * LessonTaskClickListener, and setData refreshes the list.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckPointLessonTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null: the constructor sets an empty bean, and setData stores only non-null values.
     */
    private CheckPointLessonWeiKeTask data;

    public CheckPointLessonTaskAdapter() {
        data = new CheckPointLessonWeiKeTask();
    }

    /**
     * A null list counts as zero, so a missing section takes no rows and no header.
     */
    private int getHomeWorkCount() {
        return data.homeWork != null ? data.homeWork.size() : 0;
    }

    private int getWeiKeCount() {
        return data.weiCourse != null ? data.weiCourse.size() : 0;
    }

    private int getRelatedCourseCount() {
        return data.relatedWeiCourse != null ? data.relatedWeiCourse.size() : 0;
    }

    /**
     * Optional. With no listener set, a click only records the tracking event.
     */
    private LessonTaskClickListener listener;

    @Override
    public int getItemCount() {
        if (data != null) {
            return getWeiKeCount() + getHomeWorkCount() + getRelatedCourseCount();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (data != null) {
            if (position < getWeiKeCount()) {
                return 1;
            }

            if ((position - getWeiKeCount()) < getHomeWorkCount()) {
                return 2;
            }

            if ((position - getWeiKeCount() - getHomeWorkCount()) < getRelatedCourseCount()) {
                return 3;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WeiKeViewHolder) {
            WeiKeViewHolder weiKeViewHolder = (WeiKeViewHolder) holder;
            CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe weiKe =
                    position < getWeiKeCount() ? data.weiCourse.get(position) : null;
            if (weiKe != null) {
                weiKeViewHolder.titleView.setText(weiKe.title);
                weiKeViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onWeiKeClick(weiKe);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Only the section's first row shows the header. The else branch hides it so that
                // a recycled first row does not keep its header.
                if (getWeiKeCount() >= 1 && position == 0) {
                    weiKeViewHolder.parentTitleView.setVisibility(View.VISIBLE);
                }else {
                    weiKeViewHolder.parentTitleView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof HomeWorkViewHolder) {
            HomeWorkViewHolder homeWorkViewHolder = (HomeWorkViewHolder) holder;
            CheckPointLessonWeiKeTask.CheckPointLessonTaskHomeWork homeWork =
                    ((position - getWeiKeCount()) < getHomeWorkCount()) ? data.homeWork.get(position - getWeiKeCount()) : null;
            if (homeWork != null) {
                homeWorkViewHolder.titleView.setText(homeWork.title);
                homeWorkViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onHomeWorkClick(homeWork);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // A zero offset marks the first homework row, which carries the homework header.
                if (getHomeWorkCount() >= 1 && (position - getWeiKeCount()) == 0) {
                    homeWorkViewHolder.parentTitleView.setVisibility(View.VISIBLE);
                }else {
                    homeWorkViewHolder.parentTitleView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof RelatedCourseViewHolder) {
            RelatedCourseViewHolder relatedCourseViewHolder = (RelatedCourseViewHolder) holder;
            CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe relatedWeiCourse =
                    ((position - getWeiKeCount() - getHomeWorkCount()) < getRelatedCourseCount()) ? data.relatedWeiCourse.get(position - getWeiKeCount() - getHomeWorkCount()) : null;
            if (relatedWeiCourse != null) {
                relatedCourseViewHolder.titleView.setText(relatedWeiCourse.title);
                relatedCourseViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            // Related courses report through the same callback as micro-courses,
                            // so the listener receives both kinds through onWeiKeClick.
                            listener.onWeiKeClick(relatedWeiCourse);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The header shows only on the first related-course row, at offset zero after the
                // first two sections.
                if (getRelatedCourseCount() >= 1 && (position - getWeiKeCount() - getHomeWorkCount()) == 0) {
                    relatedCourseViewHolder.parentTitleView.setVisibility(View.VISIBLE);
                }else {
                    relatedCourseViewHolder.parentTitleView.setVisibility(View.GONE);
                }
            }
        }
    }

    private class WeiKeViewHolder extends RecyclerView.ViewHolder {

        private View layout;
        private TextView titleView;
        private TextView parentTitleView;

        public WeiKeViewHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.check_point_detail_lesson_weike_layout);
            parentTitleView = (TextView) v.findViewById(R.id.check_point_detail_lesson_weike_parent_title_view);
            titleView = (TextView) v.findViewById(R.id.check_point_detail_lesson_weike_title_view);
        }
    }

    private class HomeWorkViewHolder extends RecyclerView.ViewHolder {

        private View layout;
        private TextView titleView;
        private TextView parentTitleView;
        public HomeWorkViewHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.check_point_detail_lesson_weike_homework_layout);
            parentTitleView = (TextView) v.findViewById(R.id.check_point_detail_lesson_weike_homework_parent_title_view);
            titleView = (TextView) v.findViewById(R.id.check_point_detail_lesson_weike_homework_title_view);
        }
    }

    /**
     * Looks up the same view ids as WeiKeViewHolder, so the related-course layout must define
     * those ids.
     */
    private class RelatedCourseViewHolder extends RecyclerView.ViewHolder {

        private View layout;
        private TextView titleView;
        private TextView parentTitleView;

        public RelatedCourseViewHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.check_point_detail_lesson_weike_layout);
            parentTitleView = (TextView) v.findViewById(R.id.check_point_detail_lesson_weike_parent_title_view);
            titleView = (TextView) v.findViewById(R.id.check_point_detail_lesson_weike_title_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases match the types returned by getItemViewType. That method returns only 1, 2 or
        // 3, so the null default is reached only for other view types.
        switch (viewType) {
            case 1:
                return new WeiKeViewHolder(initItemLayoutInflater(parent, R.layout.check_point_detail_lesson_weike_layout));
            case 2:
                return new HomeWorkViewHolder(initItemLayoutInflater(parent, R.layout.check_point_detail_lesson_homework_layout));
            case 3:
                return new RelatedCourseViewHolder(initItemLayoutInflater(parent, R.layout.check_point_detail_lesson_related_weike_layout));
            default:
                return null;
        }
    }

    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView while keeping
        // the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setListener(LessonTaskClickListener listener) {
        this.listener = listener;
    }

    public void setData(CheckPointLessonWeiKeTask lessonTask) {
        // A null argument keeps the current data unchanged. A non-null one replaces it, and
        // notifyDataSetChanged then rebinds every row.
        if (lessonTask != null) {
            data = lessonTask;
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for row taps. Micro-course and related-course rows both use onWeiKeClick.
     */
    public interface LessonTaskClickListener {
        /**
         * 点击微课
         */
        void onWeiKeClick(CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe weiKeTask);

        /**
         * 点击作业
         */
        void onHomeWorkClick(CheckPointLessonWeiKeTask.CheckPointLessonTaskHomeWork homeWorkTask);
    }
}
