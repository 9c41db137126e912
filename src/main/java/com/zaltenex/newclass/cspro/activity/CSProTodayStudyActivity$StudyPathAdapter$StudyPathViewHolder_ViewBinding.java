/*
 * Connects each view field of a study-path row holder to the view with the matching id inside a
 * row's view, and later clears those fields. The constructor does every lookup at once and keeps
 * the holder. unbind releases the holder, nulls every field, and may run only once.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProTodayStudyActivity$StudyPathAdapter$StudyPathViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private CSProTodayStudyActivity.StudyPathAdapter.StudyPathViewHolder target;

  @UiThread
  public CSProTodayStudyActivity$StudyPathAdapter$StudyPathViewHolder_ViewBinding(
      CSProTodayStudyActivity.StudyPathAdapter.StudyPathViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing from the
    // row layout or the view has the wrong type, so a layout change that drops one of these ids
    // breaks row creation.
    target.mTvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'mTvStageName'", TextView.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'mTvChapterName'", TextView.class);
    target.mTvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'mTvSectionName'", TextView.class);
    // Views that are only shown or hidden are looked up without a type check.
    target.mSectionLine = Utils.findRequiredView(source, R.id.section_line, "field 'mSectionLine'");
    target.mSectionDot = Utils.findRequiredView(source, R.id.section_dot, "field 'mSectionDot'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvKnowledgeStatus = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_status, "field 'mTvKnowledgeStatus'", TextView.class);
    target.mTvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mTvVideoDuration'", TextView.class);
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mTvVideoProgress = Utils.findRequiredViewAsType(source, R.id.tv_video_progress, "field 'mTvVideoProgress'", TextView.class);
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mTvHomeworkProgress = Utils.findRequiredViewAsType(source, R.id.tv_homework_progress, "field 'mTvHomeworkProgress'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mSectionPanel = Utils.findRequiredView(source, R.id.section_panel, "field 'mSectionPanel'");
    target.mProgressPanel = Utils.findRequiredView(source, R.id.progress_panel, "field 'mProgressPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CSProTodayStudyActivity.StudyPathAdapter.StudyPathViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer keeps the
    // holder reachable.
    this.target = null;

    target.mTvStageName = null;
    target.mTvChapterName = null;
    target.mTvSectionName = null;
    target.mSectionLine = null;
    target.mSectionDot = null;
    target.mTvTitle = null;
    target.mTvKnowledgeStatus = null;
    target.mTvVideoDuration = null;
    target.mDivider1 = null;
    target.mTvVideoProgress = null;
    target.mDivider2 = null;
    target.mTvHomeworkProgress = null;
    target.mCardView = null;
    target.mSectionPanel = null;
    target.mProgressPanel = null;
  }
}
