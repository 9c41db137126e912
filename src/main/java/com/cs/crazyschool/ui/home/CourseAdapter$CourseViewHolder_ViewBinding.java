/*
 * Binds the ten view fields of CourseAdapter.CourseViewHolder to their views in a course item
 * layout, and clears them again. The constructor looks up each id under source and casts it to the
 * declared widget type. ButterKnife's findRequiredViewAsType throws if an id is missing or has the
 * wrong type, and names the field in its message. unbind is a one-shot counterpart that releases
 * every view reference held by the holder.
 */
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
        // Each lookup is independent. Adding a @BindView field to the holder needs a matching
        // lookup here and a matching null assignment in unbind.
        target.mCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
        target.mCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'mCategory'", ImageView.class);
        target.mLive = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mLive'", TextView.class);
        target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
        target.mLessonCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_lesson_count, "field 'mLessonCount'", TextView.class);
        target.mCourseCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'mCourseCount'", TextView.class);
        target.mDuration = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
        target.mPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mBuyBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBuyBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // target is read into a local and cleared first. A second unbind then finds null and
        // throws, instead of quietly clearing nothing.
        CourseAdapter.CourseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the holder no longer references these views, so it cannot keep
        // the item layout reachable on its own.
        target.mCover = null;
        target.mCategory = null;
        target.mLive = null;
        target.mTitle = null;
        target.mDesc = null;
        target.mLessonCount = null;
        target.mCourseCount = null;
        target.mDuration = null;
        target.mPrice = null;
        target.mBuyBtn = null;
    }
}
