/*
 * Wires a ProtocolDetailSignedActivity to the views of its layout. The constructor finds each
 * required view in the source view, casts it, and stores it in the activity's fields. It also
 * routes clicks on the two back images to the activity's onViewClicked. unbind reverses all of
 * this: it clears those fields, detaches both click listeners, and can run only once per binding.
 */
package com.zaltenex.newclass.ui.protocol;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.studycenter.homework.widget.CustomScrollView;
import com.zaltenex.newclass.ui.home.person.HQConstraintLayout;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class ProtocolDetailSignedActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here means the bindings were already
   * cleared.
   */
  private ProtocolDetailSignedActivity target;

  /**
   * The two clickable views are kept here as well as in the activity. unbind clears the activity's
   * fields first and still needs these references to remove the listeners.
   */
  private View backView;

  private View backTopView;

  @UiThread
  public ProtocolDetailSignedActivity_ViewBinding(final ProtocolDetailSignedActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup uses its quoted description in the error it raises. A layout that lacks
    // this id, or holds a view of another type under it, therefore fails while the binding is
    // built rather than later.
    target.mContraintDataView = Utils.findRequiredViewAsType(source, R.id.contraint_data_view, "field 'mContraintDataView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // A debouncing listener collapses rapid repeated taps into one call. Both back images call the
    // same onViewClicked, so that method must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProtocolDetailLable = Utils.findRequiredViewAsType(source, R.id.tv_protocol_detail_lable, "field 'mTvProtocolDetailLable'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HQConstraintLayout.class);
    target.mLoadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'mLoadingStatusView'", LoadingDataStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'mIvBackTop' and method 'onViewClicked'");
    target.mIvBackTop = Utils.castView(view, R.id.iv_back_top, "field 'mIvBackTop'", ImageView.class);
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProtocolDetailLableTop = Utils.findRequiredViewAsType(source, R.id.tv_protocol_detail_lable_top, "field 'mTvProtocolDetailLableTop'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", CustomScrollView.class);
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.mButtonBar = Utils.findRequiredView(source, R.id.button_bar, "field 'mButtonBar'");
    target.mAgreeBtn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'mAgreeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolDetailSignedActivity target = this.target;
    // A second unbind on the same binding throws here instead of failing on the already-nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContraintDataView = null;
    target.mIvBack = null;
    target.mTvProtocolDetailLable = null;
    target.mTopBar = null;
    target.mLoadingStatusView = null;
    target.mRecyclerView = null;
    target.mRlRoot = null;
    target.mIvBackTop = null;
    target.mTvProtocolDetailLableTop = null;
    target.mNestedScrollView = null;
    target.mButtonBar = null;
    target.mAgreeBtn = null;

    // Listeners are removed through the kept references, because the matching activity fields were
    // nulled above.
    backView.setOnClickListener(null);
    backView = null;
    backTopView.setOnClickListener(null);
    backTopView = null;
  }
}
