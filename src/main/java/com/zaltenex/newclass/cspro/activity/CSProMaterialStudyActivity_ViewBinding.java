/*
 * Fills CSProMaterialStudyActivity's view fields from a root view and routes taps on the FAQ,
 * homework and next-task text views to onViewClicked. unbind later clears those fields and
 * listeners.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;

public class CSProMaterialStudyActivity_ViewBinding implements Unbinder
{
    /**
     * Nulled by unbind, so a second unbind can be detected and rejected.
     */
    private CSProMaterialStudyActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View dayiClickView;
    private View homeworkClickView;
    private View nextTaskClickView;

    @UiThread public CSProMaterialStudyActivity_ViewBinding(CSProMaterialStudyActivity target,
      View source)
    {
        this.target = target;

        // A lookup fails when the id is missing or has the wrong type; the description string
        // names the field in the resulting error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_dayi, "field 'mTvDayi' and method 'onViewClicked'");
        target.mTvDayi = Utils.castView(view, R.id.tv_dayi, "field 'mTvDayi'", TextView.class);
        dayiClickView = view;
        // DebouncingOnClickListener filters rapid repeated taps before doClick forwards the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override public void doClick(View p0)
                {
                    target.onViewClicked(p0);
                }
            });
        target.mRlDayi = Utils.findRequiredViewAsType(source, R.id.rl_dayi, "field 'mRlDayi'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_homework, "field 'mTvHomework' and method 'onViewClicked'");
        target.mTvHomework = Utils.castView(view, R.id.tv_homework, "field 'mTvHomework'", TextView.class);
        homeworkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override public void doClick(View p0)
                {
                    target.onViewClicked(p0);
                }
            });
        target.mRlHomework = Utils.findRequiredViewAsType(source, R.id.rl_homework, "field 'mRlHomework'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_next_task, "field 'mTvNextTask' and method 'onViewClicked'");
        target.mTvNextTask = Utils.castView(view, R.id.tv_next_task, "field 'mTvNextTask'", TextView.class);
        nextTaskClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override public void doClick(View p0)
                {
                    target.onViewClicked(p0);
                }
            });
        target.mRlNextTask = Utils.findRequiredViewAsType(source, R.id.rl_next_task, "field 'mRlNextTask'", RelativeLayout.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mLoadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'mLoadingStatusView'", LoadingDataStatusView.class);
    }

    /**
     * Must be called at most once: a second call throws IllegalStateException. It nulls every
     * bound field, then detaches the click listeners.
     */
    @Override @CallSuper public void unbind()
    {
        CSProMaterialStudyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvDayi = null;
        target.mRlDayi = null;
        target.mTvHomework = null;
        target.mRlHomework = null;
        target.mTvNextTask = null;
        target.mRlNextTask = null;
        target.mBottomBar = null;
        target.mFlContainer = null;
        target.mWebView = null;
        target.mLoadingStatusView = null;

        dayiClickView.setOnClickListener(null);
        dayiClickView = null;
        homeworkClickView.setOnClickListener(null);
        homeworkClickView = null;
        nextTaskClickView.setOnClickListener(null);
        nextTaskClickView = null;
    }
}
