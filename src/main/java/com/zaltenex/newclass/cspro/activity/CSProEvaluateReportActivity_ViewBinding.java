/*
 * Binds CSProEvaluateReportActivity's annotated fields to views found under the given source view
 * and routes the close button and three next-test buttons to onViewClicked. The constructor does
 * every lookup at once, so each listed id must exist in the layout with the expected type. unbind
 * then clears the target's fields and the click listeners, and it may run only once per binding.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.cspro.widget.radarview.RadarView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class CSProEvaluateReportActivity_ViewBinding implements Unbinder {
  private CSProEvaluateReportActivity target;

  /**
   * Views that carry click listeners are kept so unbind can detach each listener.
   */
  private View closeView;

  private View basicNextTestView;

  private View studyStyleNextTestView;

  private View basicSubjectNextTestView;

  /**
   * Must run on the UI thread. Each required lookup throws an exception whose message names the
   * field or method if its id is missing or the view has the wrong type.
   */
  @UiThread
  public CSProEvaluateReportActivity_ViewBinding(final CSProEvaluateReportActivity target,
      View source) {
    this.target = target;

    View view;
    // The close view is both a field and a click source, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores repeated taps that arrive while one is being handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBasicSuggestionLabel = Utils.findRequiredViewAsType(source, R.id.tv_basic_suggestion_label, "field 'mTvBasicSuggestionLabel'", TextView.class);
    target.mTvBasicSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_basic_suggestion, "field 'mTvBasicSuggestion'", TextView.class);
    target.mTvStudyStyleSuggestionLabel = Utils.findRequiredViewAsType(source, R.id.tv_study_style_suggestion_label, "field 'mTvStudyStyleSuggestionLabel'", TextView.class);
    target.mTvStudyStyleSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_study_style_suggestion, "field 'mTvStudyStyleSuggestion'", TextView.class);
    target.mTvBasicSubjectSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_basic_subject_suggestion, "field 'mTvBasicSubjectSuggestion'", TextView.class);
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'mRadarView'", RadarView.class);
    target.mLayoutBasic = Utils.findRequiredViewAsType(source, R.id.layout_basic, "field 'mLayoutBasic'", CardView.class);
    target.mLayoutStudyStyle = Utils.findRequiredViewAsType(source, R.id.layout_study_style, "field 'mLayoutStudyStyle'", CardView.class);
    target.mLayoutBasicSubject = Utils.findRequiredViewAsType(source, R.id.layout_basic_subject, "field 'mLayoutBasicSubject'", CardView.class);
    target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    target.mLlSegmentedviewContainer = Utils.findRequiredViewAsType(source, R.id.ll_segmentedview_container, "field 'mLlSegmentedviewContainer'", LinearLayout.class);
    // The next-test buttons have no fields in the activity; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_basic_next_test_, "method 'onViewClicked'");
    basicNextTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_study_style_next_test, "method 'onViewClicked'");
    studyStyleNextTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_basic_subject_next_test, "method 'onViewClicked'");
    basicSubjectNextTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    CSProEvaluateReportActivity target = this.target;
    // A second call throws because target is already null. Clearing it before nulling the fields
    // marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvBasicSuggestionLabel = null;
    target.mTvBasicSuggestion = null;
    target.mTvStudyStyleSuggestionLabel = null;
    target.mTvStudyStyleSuggestion = null;
    target.mTvBasicSubjectSuggestion = null;
    target.mRadarView = null;
    target.mLayoutBasic = null;
    target.mLayoutStudyStyle = null;
    target.mLayoutBasicSubject = null;
    target.mLoadingDataStatusView = null;
    target.mLlSegmentedviewContainer = null;

    // Removing the listeners stops the buttons from calling back into the released activity.
    closeView.setOnClickListener(null);
    closeView = null;
    basicNextTestView.setOnClickListener(null);
    basicNextTestView = null;
    studyStyleNextTestView.setOnClickListener(null);
    studyStyleNextTestView = null;
    basicSubjectNextTestView.setOnClickListener(null);
    basicSubjectNextTestView = null;
  }
}
