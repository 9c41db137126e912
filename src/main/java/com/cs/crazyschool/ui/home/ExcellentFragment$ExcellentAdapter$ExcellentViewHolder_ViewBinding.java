/*
 * Connects one course row's view holder to the views inside that row with ButterKnife. The
 * constructor looks up each child of source by resource id, casts it to the field's type and
 * stores it on the holder. unbind later drops those references. The binder keeps the holder in
 * target, so unbind can run only once.
 */
package com.cs.crazyschool.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class ExcellentFragment$ExcellentAdapter$ExcellentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ExcellentFragment.ExcellentAdapter.ExcellentViewHolder target;

  public ExcellentFragment$ExcellentAdapter$ExcellentViewHolder_ViewBinding(ExcellentFragment.ExcellentAdapter.ExcellentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a row layout missing any of these ids cannot build a holder.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'mCategory'", ImageView.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mLive'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mLessonCount = Utils.findRequiredViewAsType(source, R.id.tv_lesson_count, "field 'mLessonCount'", TextView.class);
    target.mCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'mCourseCount'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBuyBtn'", Button.class);
    // The section panel is stored as a plain View, so it is fetched without a type cast.
    target.mSectionPanel = Utils.findRequiredView(source, R.id.section_panel, "field 'mSectionPanel'");
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'mSectionTitle'", TextView.class);
    target.mAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mAll'", TextView.class);
  }

  @Override
  public void unbind() {
    ExcellentFragment.ExcellentAdapter.ExcellentViewHolder target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mSectionPanel = null;
    target.mSectionTitle = null;
    target.mAll = null;
  }
}
