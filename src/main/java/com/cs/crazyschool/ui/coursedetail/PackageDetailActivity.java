/*
 * Shows a course package: a cover image as the header with a back button in the title bar, and a
 * list of the package's choice courses under it. It overrides the hooks getHeaderView,
 * createListFragment and loadLessons, routing the lesson request to loadChoiceCourses so results
 * arrive in onChoicesLoaded. Those results are appended to the lessons list that the inner adapter
 * reads by position, then the adapter is told to redraw. Learn progress, start status and check
 * errors are received but ignored.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.content.Context;
import android.content.Intent;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Choice.ChoiceCourseBean;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.LearnProgress;
import com.cs.crazyschool.bean.LearnStartStatus;
import com.cs.crazyschool.ui.widget.ListDividerDecoration;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情
 */
public class PackageDetailActivity extends BaseDetailActivity {

    /**
     * Created in getHeaderView and filled with the course cover once onCourseLoaded has info.
     */
    private ImageView                       coverView;
    /**
     * Backing data for PackageLessonAdapter; it only grows, since each non-empty onChoicesLoaded
     * appends to it.
     */
    private List<ChoiceCourseBean>          lessons       = new ArrayList<ChoiceCourseBean>(0);
    private PackageLessonAdapter            lessonAdapter;

    /**
     * Omits extra_need_buy, so whatever reads that extra gets its default value.
     */
    public static void start(Context context, int id) {
        Intent i = new Intent(context, PackageDetailActivity.class);
        i.putExtra("extra_id", id);

        context.startActivity(i);
    }

    public static void start(Context context, int id, boolean needBuy) {
        Intent i = new Intent(context, PackageDetailActivity.class);
        i.putExtra("extra_id", id);
        i.putExtra("extra_need_buy", needBuy);

        context.startActivity(i);

    }

    @Override
    protected View getHeaderView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The back button
        View backView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.video_back, null);
        // A square back button, avatar_size on each side; getDimension gives pixels as a float,
        // truncated by the cast.
        FrameLayout.LayoutParams backViewLayoutParams = new FrameLayout.LayoutParams((int) this.getResources().getDimension(R.dimen.avatar_size),
                (int) this.getResources().getDimension(R.dimen.avatar_size));

        // Margin values are in pixels, so this 10 is not scaled by screen density.
        MarginLayoutParamsCompat.setMarginEnd(backViewLayoutParams, 10);
        backView.setLayoutParams(backViewLayoutParams);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftCustomView(backView);

        // The cover
        coverView = new ImageView(this);
        // Fills whatever container the header is placed in.
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return coverView;
    }

    @Override
    public void onCourseLoaded(BaseRes<Course> response) {
        super.onCourseLoaded(response);
        // Without info there is no cover URL, so the image stays empty.
        if (response.info != null) {
            ImageLoader.with(this).load(response.info.getCover()).centerCrop().into(coverView);
        }
    }

    @Override
    protected void loadLessons(int id) {
        // A package lists courses rather than lessons, so the lesson request is routed to
        // loadChoiceCourses.
        presenter.loadChoiceCourses(id);
    }
    @Override
    protected LessonListFragment createListFragment() {
        // Kept in a field so onChoicesLoaded can notify it; choices arriving before this runs
        // still land in lessons and are read when the adapter is attached.
        lessonAdapter = new PackageLessonAdapter();
        LessonListFragment listFragment = LessonListFragment.newInstance();
        listFragment.setAdapter(lessonAdapter);

        listFragment.setItemDecoration(new ListDividerDecoration(this, 1));

        return listFragment;
    }

    @Override
    public void onChoicesLoaded(List<ChoiceCourseBean> choices) {
        super.onChoicesLoaded(choices);

        // A null or empty result leaves the list as it was.
        if (choices != null && choices.size() > 0) {
            lessons.addAll(choices);

            if (lessonAdapter != null) {
                // The null check covers results arriving before createListFragment has created the
                // adapter.
                lessonAdapter.notifyDataSetChanged();
            }

        }
    }

    class PackageLessonAdapter extends RecyclerView.Adapter<PackageLessonAdapter.PackageLessonViewHolder> {

        @Override
        public PackageLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLessonViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PackageLessonViewHolder holder, int position) {
            bindLesson(holder, position);
        }

        public PackageLessonViewHolder createLessonViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_package_lesson, parent, false);

            return new PackageLessonViewHolder(v);
        }

        public void bindLesson(PackageLessonViewHolder holder, int position) {
            // Positions run from 0 to lessons.size() - 1 because getItemCount returns that size.
            ChoiceCourseBean lesson = lessons.get(position);
            holder.mTitle.setText(lesson.title);
            // Fills the lesson_count format string with the number of lessons in the course.
            holder.mCourseCount.setText(getString(R.string.lesson_count, lesson.lessonNum));
        }

        @Override
        public int getItemCount() {
            return lessons.size();
        }

        class PackageLessonViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_title)
            TextView mTitle;
            @BindView(R.id.tv_course_count)
            TextView mCourseCount;

            public PackageLessonViewHolder(View itemView) {
                super(itemView);
                // Fills mTitle and mCourseCount through the generated binding class.
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Left empty, so progress has no effect on a package screen.
     */
    @Override
    public void onLearnProgress(LearnProgress learnProgress) {
        // do nothing
    }

    /**
     * Left empty: a package has no single lesson whose start status matters here.
     */
    @Override
    public void onLearnStartStatus(LearnStartStatus status) {
        // do nothing
    }

    /**
     * Left empty, so check failures are neither shown nor logged on this screen.
     */
    @Override
    public void onCheckError(Throwable throwable) {
        // do nothing
    }

}
