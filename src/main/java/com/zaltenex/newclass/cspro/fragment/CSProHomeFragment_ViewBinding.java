/*
 * Connects CSProHomeFragment's view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each layout id under source and assigns the result to the
 * matching field of target, casting it to a specific class where one is given. unbind nulls every
 * field the constructor set, so the fragment no longer holds the views. The instance keeps target
 * only between the two calls, so unbind can succeed once; a second call throws.
 */
package com.zaltenex.newclass.cspro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.cspro.widget.CSProLineChart;
import com.zaltenex.newclass.cspro.widget.DonutProgress;

public class CSProHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private CSProHomeFragment target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException if the id is missing under source or
   * the view is not of the given class; the quoted field text goes into that message. Any layout
   * change must keep each id and a compatible widget class.
   */
  @UiThread
  public CSProHomeFragment_ViewBinding(CSProHomeFragment target, View source) {
    this.target = target;

    // These today-study lookups require TextView, ProgressBar and TextView widgets under their
    // ids; replacing one with a different widget class fails at bind time.
    target.tvContinuousStudyDays = Utils.findRequiredViewAsType(source, R.id.tv_continuous_study_days, "field 'tvContinuousStudyDays'", TextView.class);
    target.studyProgressBar = Utils.findRequiredViewAsType(source, R.id.study_progress_bar, "field 'studyProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTodayStudyDuration = Utils.findRequiredViewAsType(source, R.id.tv_today_study_duration, "field 'tvTodayStudyDuration'", TextView.class);
    target.tvFinishedKnowledgeCount = Utils.findRequiredViewAsType(source, R.id.tv_finished_knowledge_count, "field 'tvFinishedKnowledgeCount'", TextView.class);
    target.tvTodayTargetDuration = Utils.findRequiredViewAsType(source, R.id.tv_today_target_duration, "field 'tvTodayTargetDuration'", TextView.class);
    target.tvTargetKnowledgeCount = Utils.findRequiredViewAsType(source, R.id.tv_target_knowledge_count, "field 'tvTargetKnowledgeCount'", TextView.class);
    // btnStudy is typed as TextView, so the layout's study button must be a TextView or a subclass
    // of it.
    target.btnStudy = Utils.findRequiredViewAsType(source, R.id.btn_study, "field 'btnStudy'", TextView.class);
    // The favorite, wrong and all question counters are plain TextView lookups.
    target.tvQuestionFavorite = Utils.findRequiredViewAsType(source, R.id.tv_question_favorite, "field 'tvQuestionFavorite'", TextView.class);
    target.tvQuestionWrong = Utils.findRequiredViewAsType(source, R.id.tv_question_wrong, "field 'tvQuestionWrong'", TextView.class);
    target.tvQuestionAll = Utils.findRequiredViewAsType(source, R.id.tv_question_all, "field 'tvQuestionAll'", TextView.class);
    target.tvTitlePassRate = Utils.findRequiredViewAsType(source, R.id.tv_title_study_log, "field 'tvTitlePassRate'", TextView.class);
    // The pass-rate ring must be the custom DonutProgress widget, since the cast is to that class.
    target.passRateProgress = Utils.findRequiredViewAsType(source, R.id.pass_rate_progress, "field 'passRateProgress'", DonutProgress.class);
    target.tvPassRate = Utils.findRequiredViewAsType(source, R.id.tv_pass_rate, "field 'tvPassRate'", TextView.class);
    // findRequiredView without a class returns a plain View, so this field and the panel fields
    // below accept any widget type in the layout.
    target.studyPlanBtn = Utils.findRequiredView(source, R.id.btn_study_plan, "field 'studyPlanBtn'");
    // The summation text fields each require a TextView under their ids.
    target.tvTitleSummation = Utils.findRequiredViewAsType(source, R.id.tv_title_summation, "field 'tvTitleSummation'", TextView.class);
    target.tvSumStudyDuration = Utils.findRequiredViewAsType(source, R.id.tv_sum_study_duration, "field 'tvSumStudyDuration'", TextView.class);
    target.tvSumStudyKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_sum_study_knowledge, "field 'tvSumStudyKnowledge'", TextView.class);
    target.tvAvgStudyDuration = Utils.findRequiredViewAsType(source, R.id.tv_avg_study_duration, "field 'tvAvgStudyDuration'", TextView.class);
    target.tvTotalKnowledgeCount = Utils.findRequiredViewAsType(source, R.id.tv_total_knowledge_count, "field 'tvTotalKnowledgeCount'", TextView.class);
    // The chart must be a CSProLineChart and the grow-curve selector a RadioGroup for these casts
    // to pass.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", CSProLineChart.class);
    target.rgGrowCurve = Utils.findRequiredViewAsType(source, R.id.rg_grow_curve, "field 'rgGrowCurve'", RadioGroup.class);
    target.tvStudyLogDate = Utils.findRequiredViewAsType(source, R.id.tv_study_log_date, "field 'tvStudyLogDate'", TextView.class);
    // The study log "more" field is bound to the plain more id rather than an id built from the
    // field name.
    target.tvStudyLogMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'tvStudyLogMore'", TextView.class);
    target.studyLogContainer = Utils.findRequiredViewAsType(source, R.id.study_log_container, "field 'studyLogContainer'", LinearLayout.class);
    // Each section panel is fetched as an untyped View.
    target.mTodayStudyPanel = Utils.findRequiredView(source, R.id.today_study_panel, "field 'mTodayStudyPanel'");
    target.mQuestionCollectionPanel = Utils.findRequiredView(source, R.id.question_collection_panel, "field 'mQuestionCollectionPanel'");
    target.mPassRatePanel = Utils.findRequiredView(source, R.id.pass_rate_panel, "field 'mPassRatePanel'");
    target.mGrowCurvePanel = Utils.findRequiredView(source, R.id.grow_curve_panel, "field 'mGrowCurvePanel'");
    target.mStudyLogPanel = Utils.findRequiredView(source, R.id.study_log_panel, "field 'mStudyLogPanel'");
    // The scroll container and the pull-to-refresh layout must be the androidx NestedScrollView
    // and SwipeRefreshLayout classes.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The living section requires an ImageView and a TextView, while its enter button and both
    // panels are untyped.
    target.mIvLiving = Utils.findRequiredViewAsType(source, R.id.iv_living, "field 'mIvLiving'", ImageView.class);
    target.mTvLivingTitle = Utils.findRequiredViewAsType(source, R.id.tv_living_title, "field 'mTvLivingTitle'", TextView.class);
    target.mBtnEnterLiving = Utils.findRequiredView(source, R.id.btn_enter_living, "field 'mBtnEnterLiving'");
    target.mLivingPanel = Utils.findRequiredView(source, R.id.living_panel, "field 'mLivingPanel'");
    target.mLivingRoomPanel = Utils.findRequiredView(source, R.id.living_room_panel, "field 'mLivingRoomPanel'");
    target.mLivingRoomContainer = Utils.findRequiredViewAsType(source, R.id.living_room_container, "field 'mLivingRoomContainer'", LinearLayout.class);
    target.mAwaitExamPanel = Utils.findRequiredView(source, R.id.await_exam_panel, "field 'mAwaitExamPanel'");
    // mBtnSetPlan is cast to TextView, unlike the untyped studyPlanBtn.
    target.mBtnSetPlan = Utils.findRequiredViewAsType(source, R.id.btn_set_plan, "field 'mBtnSetPlan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field nulled before clearing, so a repeated unbind fails
    // immediately instead of touching the fragment again.
    CSProHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to one list must be
    // added to the other, or the fragment keeps a view reference after unbind.
    target.tvContinuousStudyDays = null;
    target.studyProgressBar = null;
    target.tvProgress = null;
    target.tvTodayStudyDuration = null;
    target.tvFinishedKnowledgeCount = null;
    target.tvTodayTargetDuration = null;
    target.tvTargetKnowledgeCount = null;
    target.btnStudy = null;
    target.tvQuestionFavorite = null;
    target.tvQuestionWrong = null;
    target.tvQuestionAll = null;
    target.tvTitlePassRate = null;
    target.passRateProgress = null;
    target.tvPassRate = null;
    target.studyPlanBtn = null;
    target.tvTitleSummation = null;
    target.tvSumStudyDuration = null;
    target.tvSumStudyKnowledge = null;
    target.tvAvgStudyDuration = null;
    target.tvTotalKnowledgeCount = null;
    target.chart = null;
    target.rgGrowCurve = null;
    target.tvStudyLogDate = null;
    target.tvStudyLogMore = null;
    target.studyLogContainer = null;
    target.mTodayStudyPanel = null;
    target.mQuestionCollectionPanel = null;
    target.mPassRatePanel = null;
    target.mGrowCurvePanel = null;
    target.mStudyLogPanel = null;
    target.mScrollView = null;
    target.mSwipeRefreshLayout = null;
    target.mIvLiving = null;
    target.mTvLivingTitle = null;
    target.mBtnEnterLiving = null;
    target.mLivingPanel = null;
    target.mLivingRoomPanel = null;
    target.mLivingRoomContainer = null;
    target.mAwaitExamPanel = null;
    target.mBtnSetPlan = null;
  }
}
