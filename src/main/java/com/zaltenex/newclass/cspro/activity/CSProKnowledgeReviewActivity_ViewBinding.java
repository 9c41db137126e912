/*
 * Binds CSProKnowledgeReviewActivity's eight view fields to the views found by id in a root view,
 * and releases them again. The constructor fills each field with a required lookup, using the
 * untyped lookup for mLine because that field is a plain View. unbind clears the same eight fields
 * and the stored target, and throws if called a second time.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;

public class CSProKnowledgeReviewActivity_ViewBinding implements Unbinder {
  private CSProKnowledgeReviewActivity target;

  /**
   * Source must already contain every id; a missing view, or one of another class, makes the
   * lookup throw and name the field in its message.
   */
  @UiThread
  public CSProKnowledgeReviewActivity_ViewBinding(CSProKnowledgeReviewActivity target, View source) {
    this.target = target;

    target.mTvKnowledgeName = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_name, "field 'mTvKnowledgeName'", TextView.class);
    target.mTvLearnTime = Utils.findRequiredViewAsType(source, R.id.tv_learn_time, "field 'mTvLearnTime'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvMastery = Utils.findRequiredViewAsType(source, R.id.tv_mastery, "field 'mTvMastery'", TextView.class);
    target.mCsProKgReviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.cs_pro_kg_review_recycler_view, "field 'mCsProKgReviewRecyclerView'", RecyclerView.class);
    target.mCsproReviewDataStatusView = Utils.findRequiredViewAsType(source, R.id.cspro_review_data_status_view, "field 'mCsproReviewDataStatusView'", LoadingDataStatusView.class);
    target.mLlData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'mLlData'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  /**
   * Overrides must call this method; afterwards the activity's view fields are null, so any later
   * use of them fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    CSProKnowledgeReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKnowledgeName = null;
    target.mTvLearnTime = null;
    target.mLine = null;
    target.mTvMastery = null;
    target.mCsProKgReviewRecyclerView = null;
    target.mCsproReviewDataStatusView = null;
    target.mLlData = null;
    target.mTitleBar = null;
  }
}
