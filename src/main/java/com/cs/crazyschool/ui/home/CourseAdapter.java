/*
 * Feeds a RecyclerView with course cards and, when enabled, one trailing "no more" footer row.
 * getItemCount and getItemViewType together decide where the footer goes, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only the course rows. bindCourse stores
 * the course type, the id and the Course object as view tags. The click listeners, set up once per
 * CourseViewHolder, read these tags back to open the detail screen for that type or the order
 * confirmation. Buying requires a logged-in session; otherwise the login screen opens.
 */
package com.cs.crazyschool.ui.home;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.cs.crazyschool.ui.activity.OrderConfirmActivity;
import com.cs.crazyschool.ui.coursedetail.LiveDetailActivity;
import com.cs.crazyschool.ui.coursedetail.PackageDetailActivity;
import com.cs.crazyschool.ui.coursedetail.VideoDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CourseAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, and a null list counts as zero courses in
     * getItemCount.
     */
    private List<Course> courses;
    private Context context;
    /**
     * One formatter per adapter is reused for every live time range in bindCourse, printing
     * month/day followed by 24-hour time.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    //是否显示加载完毕item
    private boolean showFooter = false;

    public CourseAdapter(Context context, List<Course> courses) {
        this.context = context;
        this.courses = courses;
    }

    /**
     * Changing this flag changes getItemCount, so the caller must notify the adapter afterwards
     * for the footer to appear or disappear.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    // 2: footer item, 1: course item
    @Override
    public int getItemViewType(int position) {
        // With the footer on, the last position is the extra row. For example, 5 courses give 6
        // items and position 5 is the footer; with no courses, position 0 is the footer.
        if (position == getItemCount() - 1 && showFooter) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);
            return new CourseViewHolder(view);
        }
    }

    static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View view) {
            super(view);
        }
    }


    static class CourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mCover;
        @BindView(R.id.iv_category)
        ImageView mCategory;
        @BindView(R.id.tv_live)
        TextView mLive;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_desc)
        TextView mDesc;
        @BindView(R.id.tv_lesson_count)
        TextView mLessonCount;
        @BindView(R.id.tv_course_count)
        TextView mCourseCount;
        @BindView(R.id.tv_duration)
        TextView mDuration;
        @BindView(R.id.tv_price)
        TextView mPrice;
        @BindView(R.id.btn_buy)
        Button mBuyBtn;

        View rootView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These tags are set by bindCourse for the course the row currently shows, so
                    // reading them at click time keeps recycled rows pointing at the right course.
                    long id = (long) v.getTag(R.id.tag_key_id);
                    int type = (int) v.getTag(R.id.tag_key_type);
                    // 1: package course, 2: live course, otherwise video course
                    if (type == 1) {
                        // The long id is narrowed to int because the detail screens take int ids.
                        PackageDetailActivity.start(v.getContext(), (int) id);
                    } else if (type == 2) {
                        LiveDetailActivity.start2(v.getContext(), (int) id);
                    } else {
                        VideoDetailActivity.start(v.getContext(), (int) id);
                    }
                }
            });

            mBuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Course object tagged on the button in bindCourse is sent to order
                    // confirmation only when the session is logged in.
                    if (UserSession.getInstance().isLogin()) {
                        Course course = (Course) v.getTag();
                        OrderConfirmActivity.startWithCourse(v.getContext(), course);
                    } else {
                        LoginActivity.start(v.getContext());
                    }
                }
            });
        }
    }

    /**
     * Visibility is set explicitly on every bind, because holders are recycled and would otherwise
     * keep the previous course's badge, counts and duration.
     */
    private void bindCourse(CourseViewHolder holder, int position) {
        Course course = courses.get(position);
        ImageLoader.with(holder.mCover.getContext()).load(course.getCover()).centerCrop().into(holder.mCover);
        holder.mTitle.setText(course.title);
        // mLive starts hidden on every bind and is shown only for live courses that are on air or
        // have a valid time range.
        holder.mLive.setVisibility(View.GONE);
        int type = course.getType();
        if (type == 1) {
            holder.mCategory.setImageResource(R.mipmap.ic_category_package);
            holder.mCourseCount.setVisibility(View.VISIBLE);
            holder.mCourseCount.setText(context.getString(R.string.course_count, course.packageCourseLength));
            holder.mLessonCount.setVisibility(View.GONE);
            holder.mDuration.setVisibility(View.GONE);
        } else if (type == 2) {
            if (course.isOnLive()) {
                holder.mLive.setVisibility(View.VISIBLE);
                holder.mLive.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live, 0, 0, 0);
                holder.mLive.setText(R.string.on_live);
            } else if (course.startTime > 0 && course.endTime > 0 && course.endTime > course.startTime) {
                holder.mLive.setVisibility(View.VISIBLE);
                // This clears the live icon that a recycled on-air row may still carry.
                holder.mLive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.mLive.setText(context.getString(R.string.recent_live,
                        dateFormat.format(new Date(course.startTime)),
                        dateFormat.format(new Date(course.endTime))));
            }
            holder.mCategory.setImageResource(R.mipmap.ic_category_live);
            holder.mCourseCount.setVisibility(View.GONE);
            holder.mLessonCount.setVisibility(View.VISIBLE);
            holder.mDuration.setVisibility(View.VISIBLE);
            holder.mLessonCount.setText(context.getString(R.string.lesson_count, course.liveLessonNum));
            holder.mDuration.setText(course.length);
        } else {
            holder.mCategory.setImageResource(R.mipmap.ic_category_video);
            holder.mCourseCount.setVisibility(View.GONE);
            holder.mLessonCount.setVisibility(View.VISIBLE);
            holder.mDuration.setVisibility(View.VISIBLE);
            holder.mLessonCount.setText(context.getString(R.string.lesson_count, course.lessonNum));
            holder.mDuration.setText(course.length);
        }

        // Only index 0, the currency sign, gets the 12dp size span. For example, price 99 gives
        // "￥99", with a smaller sign and the digits at the view's own text size.
        SpannableString priceString = new SpannableString("￥" + course.price);
        priceString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mPrice.setText(priceString);

        // The click listener in CourseViewHolder reads these tags to choose the detail screen and
        // the id.
        holder.rootView.setTag(R.id.tag_key_type, type);
        holder.rootView.setTag(R.id.tag_key_id, course.id);

        holder.mBuyBtn.setTag(course);

        // The first teacher's displayInfo is shown; without any teachers, a fixed fallback text is
        // used instead.
        if (course.teachers != null && course.teachers.size() > 0) {
            holder.mDesc.setText(course.teachers.get(0).displayInfo());
        } else {
            holder.mDesc.setText("狂人讲师");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data, so only course holders are bound.
        if (holder instanceof CourseViewHolder) {
            bindCourse((CourseViewHolder) holder, position);
        }
    }

    @Override
    public long getItemId(int position) {
        return courses.get(position).id;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and the footer adds one row on top of the course count.
        int count = courses == null ? 0 : courses.size();
        return showFooter ? count + 1 : count;
    }
}
