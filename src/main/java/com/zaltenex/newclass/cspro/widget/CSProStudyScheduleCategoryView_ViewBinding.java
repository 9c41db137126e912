/*
 * Looks up the three views of a CSProStudyScheduleCategoryView by id into its fields and nulls
 * them on unbind. Each lookup throws if the id is missing or holds another view type.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProStudyScheduleCategoryView_ViewBinding implements Unbinder {
  private CSProStudyScheduleCategoryView target;

  @UiThread
  public CSProStudyScheduleCategoryView_ViewBinding(CSProStudyScheduleCategoryView target) {
    // The view itself is the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public CSProStudyScheduleCategoryView_ViewBinding(CSProStudyScheduleCategoryView target,
      View source) {
    this.target = target;

    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mIvLine'", ImageView.class);
    target.mTvDailyStudyLength = Utils.findRequiredViewAsType(source, R.id.tv_daily_study_length, "field 'mTvDailyStudyLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CSProStudyScheduleCategoryView target = this.target;
    // Fails on a second call, since the target reference is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the view's references to its child views.
    target.mTvCategoryName = null;
    target.mIvLine = null;
    target.mTvDailyStudyLength = null;
  }
}
