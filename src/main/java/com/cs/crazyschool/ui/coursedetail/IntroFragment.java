/*
 * Shows a course's title, lesson count, duration and first teacher on the introduction page. The
 * course can arrive before or after the view exists: bindCourse stores it and draws it at once
 * only when a view exists, and onCreateView draws any stored course after binding the views.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.Course;

/**
 * the fragment to show detail introduction
 */
public class IntroFragment extends Fragment {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_lesson_count)
    TextView mLessonCount;
    @BindView(R.id.tv_duration)
    TextView mDuration;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_teacher_title)
    TextView mTeacherTitle;
    @BindView(R.id.tv_teacher_name)
    TextView mTeacherName;
    @BindView(R.id.tv_teacher_desc)
    TextView mTeacherDesc;
    private Course course;
    private Unbinder unbinder;

    /**
     * The arguments are an empty bundle; the course is passed in later through bindCourse, not
     * through the arguments.
     */
    public static IntroFragment newInstance() {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the course and shows it now if the view exists; otherwise onCreateView shows
     * it.
     */
    public void bindCourse(Course course) {
        this.course = course;
        if (isAdded() && getView() != null) {
            showCourse(this.course);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The views are bound first because showCourse writes into them.
        if (course != null) {
            showCourse(course);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset stop a second onDestroyView from unbinding twice, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void showCourse(Course course) {
        mTitle.setText(course.title);
        int lessonCount;
        // A lesson count of 0 falls back to the live lesson count: lessonNum 0 with liveLessonNum
        // 5 shows 5, and lessonNum 12 shows 12.
        if (course.lessonNum == 0) {
            lessonCount = course.liveLessonNum;
        } else {
            lessonCount = course.lessonNum;
        }
        mLessonCount.setText(getString(R.string.lesson_count, lessonCount));
        mDuration.setText(course.length);
        // Only the first teacher is shown; with no teachers, the teacher views keep whatever
        // content they already had.
        if (course.teachers != null && course.teachers.size() > 0) {
            Course.TeachersBean teacher = course.teachers.get(0);
            mTeacherName.setText(teacher.getName());
            mTeacherTitle.setText(teacher.title);
            // The description is HTML and is shown as styled text; the avatar loads into a circle,
            // with a default placeholder.
            mTeacherDesc.setText(Html.fromHtml(teacher.description));
            ImageLoader.with(this)
                    .load(teacher.pic1)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .circleCrop()
                    .into(mAvatar);
        }
    }
}
