/*
 * Wires the today-study screen's views into fields of CSProTodayStudyActivity and routes clicks on
 * five views to its onViewClicked method. The constructor looks up each view by id in the given
 * root, and Butter Knife throws if a view is missing or of the wrong type. unbind() reverses this
 * exactly once: it nulls the target's fields and detaches every listener held in the view* fields.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProTodayStudyActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind() sets it to null, which is how a second unbind() call
   * is detected.
   */
  private CSProTodayStudyActivity target;

  /**
   * Views that were given click listeners, kept so unbind() can remove them. iv_back and
   * tv_downlaod have no matching field on the activity, so these references are the only handle on
   * them.
   */
  private View viewBtnReview;
  private View viewBtnStudyNew;
  private View viewTvStudyReport;
  private View viewTvDownload;
  private View viewIvBack;

  /**
   * Runs on the main thread after the activity's layout is in place, because every id below is
   * required to be present in source.
   */
  @UiThread
  public CSProTodayStudyActivity_ViewBinding(CSProTodayStudyActivity target, View source) {
    this.target = target;

    target.studyProgressBar = Utils.findRequiredViewAsType(source, R.id.study_progress_bar, "field 'studyProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    View view;
    // The description names both the field and the click method and is used in the exception if
    // the view is absent. castView checks the type separately because the same view also needs a
    // listener attached.
    view = Utils.findRequiredView(source, R.id.btn_review, "field 'btnReview' and method 'onViewClicked'");
    target.btnReview = Utils.castView(view, R.id.btn_review, "field 'btnReview'", Button.class);
    viewBtnReview = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap reaches onViewClicked once. The clicked view is passed along so the activity can tell
    // the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_study_new, "field 'btnStudyNew' and method 'onViewClicked'");
    target.btnStudyNew = Utils.castView(view, R.id.btn_study_new, "field 'btnStudyNew'", Button.class);
    viewBtnStudyNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gRobot = Utils.findRequiredViewAsType(source, R.id.g_robot, "field 'gRobot'", Group.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_study_report, "field 'mTvStudyReport' and method 'onViewClicked'");
    target.mTvStudyReport = Utils.castView(view, R.id.tv_study_report, "field 'mTvStudyReport'", TextView.class);
    viewTvStudyReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_downlaod, "method 'onViewClicked'");
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super so these references are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    CSProTodayStudyActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyProgressBar = null;
    target.tvProgress = null;
    target.ivRobot = null;
    target.tvChat = null;
    target.btnReview = null;
    target.btnStudyNew = null;
    target.gRobot = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.mTvStudyReport = null;

    // Listeners are detached as well as fields nulled, so the views stop holding the anonymous
    // listeners that reference the activity.
    viewBtnReview.setOnClickListener(null);
    viewBtnReview = null;
    viewBtnStudyNew.setOnClickListener(null);
    viewBtnStudyNew = null;
    viewTvStudyReport.setOnClickListener(null);
    viewTvStudyReport = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
  }
}
