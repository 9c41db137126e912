package com.cs.crazyschool.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cs.crazyschool.R;

public class CourseAdapter$CourseViewHolder_ViewBinding implements Unbinder {
    private CourseAdapter.CourseViewHolder target;

    public CourseAdapter$CourseViewHolder_ViewBinding(CourseAdapter.CourseViewHolder target, View source) {
        this.target = target;
        target.mCover = butterknife.a.b_2.a(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
        target.mCategory = butterknife.a.b_2.a(source, R.id.iv_category, "field 'mCategory'", ImageView.class);
        target.mLive = butterknife.a.b_2.a(source, R.id.tv_live, "field 'mLive'", TextView.class);
        target.mTitle = butterknife.a.b_2.a(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mDesc = butterknife.a.b_2.a(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
        target.mLessonCount = butterknife.a.b_2.a(source, R.id.tv_lesson_count, "field 'mLessonCount'", TextView.class);
        target.mCourseCount = butterknife.a.b_2.a(source, R.id.tv_course_count, "field 'mCourseCount'", TextView.class);
        target.mDuration = butterknife.a.b_2.a(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
        target.mPrice = butterknife.a.b_2.a(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mBuyBtn = butterknife.a.b_2.a(source, R.id.btn_buy, "field 'mBuyBtn'", Button.class);
    }
}
