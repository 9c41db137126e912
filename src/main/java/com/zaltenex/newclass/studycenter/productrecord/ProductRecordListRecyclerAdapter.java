/*
 * Shows a course's lessons as a list with one header row at position 0 and one row per
 * DownloadLessonItem after it. The header shows the course name and category, a round progress
 * value, an empty-state view when there are no items, and a recent-watch entry. That entry is
 * found by matching the play record's lesson id against the items. Each lesson row shows its
 * title, duration, learn and download tags, and a selection checkbox in edit mode. Taps go to
 * LessonActionListener and to the analytics click tracker; setPlayRecord, setCourse and
 * setProgress store their value and rebind only the header.
 */
package com.zaltenex.newclass.studycenter.productrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.PlayRecord;
import com.zaltenex.newclass.widget.RoundProgressGroup;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DownloadLessonItem;

import java.util.Iterator;

public class ProductRecordListRecyclerAdapter extends AbstractBaseRecycleViewAdapter<DownloadLessonItem> {
    /**
     * When true, lesson rows that are neither downloaded nor of status 0 show a checkbox bound to
     * item.selected. It changes through setEditMode, which also clears every selection.
     */
    private boolean editMode;
    /**
     * May stay null; each click handler checks it first, so taps are then only tracked.
     */
    public LessonActionListener listener;
    private PlayRecord playRecord;
    /**
     * Recomputed on every header bind and read later by the recent-watch click handler, so a tap
     * uses the match from the most recent header bind, or does nothing if none was found.
     */
    private DownloadLessonItem selectedLesson;
    private Course course;
    /**
     * Truncated to int when bound, so 72.9 shows as 72.
     */
    private double roundProgress;

    public ProductRecordListRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Status 0 gets the hint color and status 1 the dark text color; any other value leaves
     * whatever color the recycled view last had.
     */
    private void setLessonStatusColor(TextView textView, int status) {
        if (status == 0) {
            textView.setTextColor(mContext.getResources().getColor(R.color.common_hint_text_color));
        } else if (status == 1) {
            textView.setTextColor(mContext.getResources().getColor(R.color.common_black_text_333333));
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing parent still
     * lets the layout's params resolve against it.
     */
    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }


    /**
     * Null and empty data both give 1, which keeps the header so it can show the empty state; five
     * items give 6 rows.
     */
    @Override public int getItemCount() {
        /*存在一个顶部header*/
        return 1 + ((mDatas == null || mDatas.size() == 0)
            ? 0
            : mDatas.size());
    }

    /**
     * Type 0 is the header and 1 a lesson row; onCreateViewHolder must map the same two numbers.
     */
    @Override public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Dispatches on holder class, so the header bind at position 0 never indexes into mDatas.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Check lessons empty
            if (mDatas == null || mDatas.size() == 0) {
                // With no items the empty-state message is shown inside the header itself, since
                // the list has no other rows.
                headerViewHolder.statusView.showWhiteEmpty("当前班次无讲信息");
                headerViewHolder.statusView.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.statusView.setVisibility(View.GONE);
            }
            // Course Info
            if (course != null) {
                // With no course set, the header keeps whatever name and category text it already
                // showed.
                headerViewHolder.className.setText(course.name);
                headerViewHolder.categoryName.setText(course.category_name);
            }
            headerViewHolder.progressGroup.setRoundProgress((int) roundProgress);
            // Recent watch info
            selectedLesson = null;
            if (playRecord != null && mDatas != null) {
                // 在lesson列表里面查找
                for (DownloadLessonItem item : mDatas) {
                    // The first item whose lesson id equals the play record's lid wins, and the
                    // loop stops there.
                    if (item.getLessonId() == playRecord.getLid()) {
                        selectedLesson = item;
                        break;
                    }
                }
                // A play record whose lesson is not in the current list hides the entry, just as
                // having no play record does.
                if (selectedLesson == null) {
                    headerViewHolder.recentWatchLayout.setVisibility(View.GONE);
                } else {
                    headerViewHolder.courseRecentText.setText(mContext.getString(R.string.product_record_lesson_last_learn_string, playRecord.getName()));
                    headerViewHolder.recentWatchLayout.setVisibility(View.VISIBLE);
                }
            } else {
                headerViewHolder.recentWatchLayout.setVisibility(View.GONE);
            }
            // The handler reads selectedLesson when tapped, not when bound, and does nothing if it
            // is null or no listener is set.
            headerViewHolder.recentWatchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (ProductRecordListRecyclerAdapter.this.listener != null && selectedLesson != null) {
                        ProductRecordListRecyclerAdapter.this.listener.onRecentWatchClick(selectedLesson);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof LessonViewHolder) {
            LessonViewHolder lessonViewHolder = (LessonViewHolder) holder;
            // Rows are shifted by the header: position 1 maps to mDatas index 0, and position n to
            // index n - 1.
            final DownloadLessonItem item = mDatas.get(position - 1);
            DBLesson lesson = item.getLesson();
            //1.课程名
            lessonViewHolder.nameText.setText(lesson.getTitle());
            // Listeners are set again on every bind because holders are recycled and the captured
            // item changes with the position.
            lessonViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //3.课程时间
            if (lesson.getSafeDuration() == 0) {
                // A zero duration hides both the length text and its divider; otherwise the raw
                // number is shown with no unit formatting.
                lessonViewHolder.lengthText.setVisibility(View.GONE);
                lessonViewHolder.tagDivider.setVisibility(View.GONE);
            } else {
                lessonViewHolder.lengthText.setText(String.valueOf(lesson.getSafeDuration()));
                lessonViewHolder.lengthText.setVisibility(View.VISIBLE);
                lessonViewHolder.tagDivider.setVisibility(View.VISIBLE);
            }

            // status
            setLessonStatusColor(lessonViewHolder.nameText, lesson.getSafeStatus());
            // The name color follows the lesson status, while the learn tag text follows study
            // progress, which is a separate value.
            setLearnStatus(lessonViewHolder.learnTagText, lesson.getSafeStudyProgress());
            // Status 0 disables the learn tag and shows the gray play icon; every other status
            // enables it with the blue icon. A disabled view does not deliver taps, so the learn
            // tag's click listener does not fire for status 0 lessons.
            if (lesson.getSafeStatus() == 0) {
                lessonViewHolder.learnTagText.setEnabled(false);
                lessonViewHolder.learnTagText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.mipmap.play_gray_icon), null, null);
            } else {
                lessonViewHolder.learnTagText.setEnabled(true);
                lessonViewHolder.learnTagText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.mipmap.play_blue_icon), null, null);
            }
            // States 1, 2, 3, 4 and 6 show the downloading label, 5 shows the downloaded label, and
            // 0 hides the tag. Any other state leaves the tag as the recycled view left it.
            switch (item.getState()) {
                case 0:
                    lessonViewHolder.downloadTagText.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    lessonViewHolder.downloadTagText.setVisibility(View.VISIBLE);
                    setDownloadStatus(lessonViewHolder.downloadTagText, true);
                    break;
                case 5:
                    lessonViewHolder.downloadTagText.setVisibility(View.VISIBLE);
                    setDownloadStatus(lessonViewHolder.downloadTagText, false);
                    break;
                case 6:
                    lessonViewHolder.downloadTagText.setVisibility(View.VISIBLE);
                    setDownloadStatus(lessonViewHolder.downloadTagText, true);
                    break;
            }
            //6.是否可以显示选择框
            if (editMode) {
                // Downloaded items and status 0 lessons never get a checkbox; the others show the
                // selected flag stored on the item.
                if (item.isDownloaded() || lesson.getSafeStatus() == 0) {
                    lessonViewHolder.selectCheckBox.setVisibility(View.GONE);
                } else {
                    lessonViewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                    lessonViewHolder.selectCheckBox.setChecked(item.selected);
                }
            } else {
                lessonViewHolder.selectCheckBox.setVisibility(View.GONE);
            }
            //5. comment
            lessonViewHolder.commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Taps on the learn tag are reported through onDownloadClick, not onItemClick.
            lessonViewHolder.learnTagText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDownloadClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Any view type other than 0 or 1 returns null; getItemViewType only produces those two.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(initItemLayoutInflater(parent, R.layout.product_record_list_header));
        } else if (viewType == 1) {
            return new LessonViewHolder(initItemLayoutInflater(parent, R.layout.item_product_record_list));
        }
        return null;
    }

    public void setListener(LessonActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every item's selected flag but does not notify the adapter, so the caller must
     * trigger a rebind for checkboxes to appear or hide. mDatas must be non-null here, since it is
     * iterated directly.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        Iterator<DownloadLessonItem> iterator = mDatas.iterator();

        while (iterator.hasNext()) {
            DownloadLessonItem item = iterator.next();
            item.selected = false;
        }
    }

    /**
     * Callbacks for taps on a lesson row, its comment view, its learn tag, and the header's
     * recent-watch entry; each is called from a click handler.
     */
    public interface LessonActionListener {
        void onDownloadClick(DownloadLessonItem item);

        void onItemClick(DownloadLessonItem item);

        void onCommentClick(DownloadLessonItem item);

        void onRecentWatchClick(DownloadLessonItem lastWatch);
    }

    /**
     * Looks up the header's views once per inflation so that binds reuse them.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView className;
        private TextView categoryName;
        private RoundProgressGroup progressGroup;
        private LinearLayout recentWatchLayout;
        private TextView courseRecentText;
        private LoadingDataStatusView statusView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            className = itemView.findViewById(R.id.product_record_list_header_class_name);
            categoryName = itemView.findViewById(R.id.product_record_list_header_category_name);
            progressGroup = itemView.findViewById(R.id.round_progress_group_view);
            recentWatchLayout = itemView.findViewById(R.id.product_record_list_header_recent_watch);
            courseRecentText = itemView.findViewById(R.id.product_record_list_header_course_recent);
            statusView = itemView.findViewById(R.id.product_record_list_header_status_view);
        }
    }

    /**
     * Only the header shows the play record, so only position 0 is rebound.
     */
    public void setPlayRecord(PlayRecord playRecord) {
        this.playRecord = playRecord;
        notifyItemChanged(0);
    }

    public void setCourse(Course course) {
        this.course = course;
        notifyItemChanged(0);
    }

    /**
     * Accepted as a double but shown truncated to int in the header.
     */
    public void setProgress(double progress) {
        this.roundProgress = progress;
        notifyItemChanged(0);
    }

    /**
     * Holds one lesson row's views; rootView receives the whole-row tap.
     */
    private class LessonViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private CheckBox selectCheckBox;
        private TextView nameText;
        private TextView learnTagText;
        private TextView lengthText;
        private View tagDivider;
        private TextView downloadTagText;
        private TextView commentView;

        public LessonViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.item_root_view);
            selectCheckBox = itemView.findViewById(R.id.item_product_record_list_cb_select);
            nameText = itemView.findViewById(R.id.item_product_record_list_name);
            learnTagText = itemView.findViewById(R.id.item_product_record_list_learn_tag);
            lengthText = itemView.findViewById(R.id.item_product_record_list_length_view);
            tagDivider = itemView.findViewById(R.id.item_product_record_list_tag_divider_view);
            downloadTagText = itemView.findViewById(R.id.item_product_record_list_download_tag);
            commentView = itemView.findViewById(R.id.item_product_record_list_comment_view);
        }
    }

    /**
     * true sets the downloading label and false the downloaded label.
     */
    private void setDownloadStatus(TextView view, boolean isDownloading) {
        if (isDownloading) {
            view.setText("下载中");
        } else {
            view.setText("已下载");
        }
    }

    /**
     * -1 clears the text, 0 shows the in-progress label and 1 the completed label; other values
     * keep the recycled view's text.
     */
    private void setLearnStatus(TextView view, int status) {
        switch (status) {
            case -1:
                view.setText("");
                break;
            case 0:
                view.setText("学习中");
                break;
            case 1:
                view.setText("已完成");
                break;
        }
    }
}
