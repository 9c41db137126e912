/*
 * Binds the activity's views by id to its fields and routes clicks on the confirm, frequency and
 * time views to onViewClicked through debouncing listeners. The constructor looks up each required
 * view, casting it to the field's type, and keeps the three clickable views so that unbind can
 * detach their listeners. unbind nulls every bound field and throws if it is called a second time.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;

public class CSProStudyScheduleActivity_ViewBinding implements Unbinder {
  private CSProStudyScheduleActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the frequency and time fields below
   * serve the same purpose.
   */
  private View tvSureClickView;

  private View tvFrequencyClickView;

  private View tvTimeClickView;

  @UiThread
  public CSProStudyScheduleActivity_ViewBinding(CSProStudyScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast into its field and given a listener that
    // forwards to onViewClicked; the description string is used in the error if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_category_container, "field 'mLlCategoryContainer'", LinearLayout.class);
    target.mSwitchAlarm = Utils.findRequiredViewAsType(source, R.id.switch_alarm, "field 'mSwitchAlarm'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_frequency, "field 'mTvFrequency' and method 'onViewClicked'");
    target.mTvFrequency = Utils.castView(view, R.id.tv_frequency, "field 'mTvFrequency'", TextView.class);
    tvFrequencyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScorllView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScorllView'", ScrollView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mNoticeContainer = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'mNoticeContainer'", ConstraintLayout.class);
    target.mDataStatusView = Utils.findRequiredViewAsType(source, R.id.data_status_view, "field 'mDataStatusView'", LoadingDataStatusView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CSProStudyScheduleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSure = null;
    target.mLlCategoryContainer = null;
    target.mSwitchAlarm = null;
    target.mTvFrequency = null;
    target.mTvTime = null;
    target.mScorllView = null;
    target.mTitleBar = null;
    target.mNoticeContainer = null;
    target.mDataStatusView = null;
    target.mTvTips = null;

    // Removing the listeners drops their references to target once the fields are cleared.
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
    tvFrequencyClickView.setOnClickListener(null);
    tvFrequencyClickView = null;
    tvTimeClickView.setOnClickListener(null);
    tvTimeClickView = null;
  }
}
