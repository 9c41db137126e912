/*
 * Binds the report activity's widgets to its fields and wires six clickable views to its
 * onViewClicked method, then undoes all of it on unbind. The constructor looks each view up by id
 * under the given source view and casts it to the field type. A missing or mistyped view throws,
 * and the quoted field name goes into that error. The clickable views are also kept in this
 * object's own fields, because unbind needs them to detach the listeners after the activity's
 * fields have been cleared. unbind may run only once.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.cspro.widget.CSProStudyReportTodayDataItemView;
import com.zaltenex.newclass.cspro.widget.PieChartView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

/**
 * 日报界面
 */
public class CSProTodayStudyReportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first thing in unbind; a null here marks the binding as already undone.
   */
  private CSProTodayStudyReportActivity target;

  /**
   * References kept only so unbind can remove the click listeners.
   */
  private View rlNotStudyView;
  private View rlNotMasterView;
  private View rlImprovingView;
  private View rlMasteryView;
  private View ivBackView;
  private View ivShareView;

  @UiThread
  public CSProTodayStudyReportActivity_ViewBinding(CSProTodayStudyReportActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into the activity field, remembered,
    // then given a listener.
    View view;
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", CSProStudyReportTodayDataItemView.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", CSProStudyReportTodayDataItemView.class);
    target.mItem3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'mItem3'", CSProStudyReportTodayDataItemView.class);
    target.mItem4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'mItem4'", CSProStudyReportTodayDataItemView.class);
    view = Utils.findRequiredView(source, R.id.rl_not_study, "field 'mRlNotStudy' and method 'onViewClicked'");
    target.mRlNotStudy = Utils.castView(view, R.id.rl_not_study, "field 'mRlNotStudy'", RelativeLayout.class);
    rlNotStudyView = view;
    // Every clickable view forwards to the same onViewClicked(View), so the activity tells them
    // apart by the view passed in. The debouncing listener ignores further clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_not_master, "field 'mRlNotMaster' and method 'onViewClicked'");
    target.mRlNotMaster = Utils.castView(view, R.id.rl_not_master, "field 'mRlNotMaster'", RelativeLayout.class);
    rlNotMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_improving, "field 'mRlImproving' and method 'onViewClicked'");
    target.mRlImproving = Utils.castView(view, R.id.rl_improving, "field 'mRlImproving'", RelativeLayout.class);
    rlImprovingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mastery, "field 'mRlMastery' and method 'onViewClicked'");
    target.mRlMastery = Utils.castView(view, R.id.rl_mastery, "field 'mRlMastery'", RelativeLayout.class);
    rlMasteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain widgets with no listener are only looked up and cast.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cspro_task_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvKnowledgeCount = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_count, "field 'mTvKnowledgeCount'", TextView.class);
    target.mTvTodayKnowledgeLabel = Utils.findRequiredViewAsType(source, R.id.tv_today_knowledge_label, "field 'mTvTodayKnowledgeLabel'", TextView.class);
    target.mLoadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'mLoadingStatusView'", LoadingDataStatusView.class);
    // Looked up without a cast, so the field receives the view as a plain View.
    target.mDataView = Utils.findRequiredView(source, R.id.rl_data_view, "field 'mDataView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPieChartView = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'mPieChartView'", PieChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail fast with
    // IllegalStateException instead of touching cleared fields.
    CSProTodayStudyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem3 = null;
    target.mItem4 = null;
    target.mRlNotStudy = null;
    target.mRlNotMaster = null;
    target.mRlImproving = null;
    target.mRlMastery = null;
    target.mRecyclerView = null;
    target.mTvTips = null;
    target.mTvKnowledgeCount = null;
    target.mTvTodayKnowledgeLabel = null;
    target.mLoadingStatusView = null;
    target.mDataView = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mPieChartView = null;

    // Listeners are removed from the remembered views, since each one holds a reference back to
    // the activity through target.
    rlNotStudyView.setOnClickListener(null);
    rlNotStudyView = null;
    rlNotMasterView.setOnClickListener(null);
    rlNotMasterView = null;
    rlImprovingView.setOnClickListener(null);
    rlImprovingView = null;
    rlMasteryView.setOnClickListener(null);
    rlMasteryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
