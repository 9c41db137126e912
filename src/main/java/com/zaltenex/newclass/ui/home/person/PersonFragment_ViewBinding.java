/*
 * Binds the person screen's layout to a PersonFragment. The constructor looks up each required
 * view in the inflated source and stores typed references in the fragment's fields. It also wires
 * every clickable view to the fragment's single onViewClick handler through debouncing listeners.
 * Views that are only clickable and have no fragment field are kept in this object's own fields,
 * so their listeners can be detached later. unbind reverses the constructor: it nulls the
 * fragment's view fields, removes each click listener and drops every held view, and it may run
 * only once per binding.
 */
package com.zaltenex.newclass.ui.home.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.studycenter.homework.widget.CustomScrollView;
import com.lorlanex.android.platform.widgets.CircleImageView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind nulls it, and that null also marks the binding as
   * already cleared.
   */
  private PersonFragment target;

  /**
   * One field per clicked view, kept only so unbind can reach the view again and call
   * setOnClickListener(null); the fragment's own fields are nulled separately.
   */
  private View avatarView;

  private View usernameView;

  private View topBarUsernameView;

  private View pointsView;

  private View pointTipsView;

  private View loginView;

  private View orderUnpayView;

  private View topBarMsgCenterView;

  private View topBarSettingView;

  private View allCouponView;

  private View settingView;

  private View messageCenterView;

  private View orderAllView;

  private View orderPayView;

  private View personInfoView;

  private View agreementView;

  private View addressView;

  private View materialDownloadView;

  private View feedBackView;

  private View logisticsInformationView;

  /**
   * Must run on the UI thread after the layout is inflated into source. Any id missing from source
   * makes the ButterKnife lookup throw, with the quoted field or method text used in the error
   * message, so the layout and this class must change together.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // view is reused for every clickable lookup: each block finds the view, optionally casts it
    // into the fragment field, records it in the matching held field and then attaches the
    // listener.
    View view;
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'mMessageCount'", TextView.class);
    target.mTopBarMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_topbar_message_count, "field 'mTopBarMessageCount'", TextView.class);
    target.mOrderUnPayCount = Utils.findRequiredViewAsType(source, R.id.tv_unpay_count, "field 'mOrderUnPayCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onViewClick'");
    // castView checks the found view against the declared type, here the circular image widget,
    // and fails if the layout puts a different class under this id.
    target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", CircleImageView.class);
    avatarView = view;
    // Every listener forwards to the same onViewClick, so the fragment tells the sources apart by
    // the clicked view's id; the debouncing base class drops clicks that follow one another too
    // closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The nickname label is both bound into a field and clickable, and it is routed to the same
    // handler as the avatar.
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvMineNickname' and method 'onViewClick'");
    target.tvMineNickname = Utils.castView(view, R.id.tv_username, "field 'tvMineNickname'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Plain field bindings like this one get no listener and no held field, so unbind only nulls
    // the fragment field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HQConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_topbar_username, "field 'mTopBarUsername' and method 'onViewClick'");
    target.mTopBarUsername = Utils.castView(view, R.id.tv_topbar_username, "field 'mTopBarUsername'", TextView.class);
    topBarUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points, "field 'mPoints' and method 'onViewClick'");
    target.mPoints = Utils.castView(view, R.id.tv_points, "field 'mPoints'", TextView.class);
    pointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The scroll container is bound to the fragment field without any click handling.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mNestedScrollView'", CustomScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_point_tips, "field 'mTvPointTips' and method 'onViewClick'");
    target.mTvPointTips = Utils.castView(view, R.id.tv_point_tips, "field 'mTvPointTips'", TextView.class);
    pointTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topbar_msgcenter, "field 'mIvTopMsgcenter' and method 'onViewClick'");
    target.mIvTopMsgcenter = Utils.castView(view, R.id.iv_topbar_msgcenter, "field 'mIvTopMsgcenter'", ImageView.class);
    topBarMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topbar_setting, "field 'mIvTopSetting' and method 'onViewClick'");
    target.mIvTopSetting = Utils.castView(view, R.id.iv_topbar_setting, "field 'mIvTopSetting'", ImageView.class);
    topBarSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // castView succeeds only if the view under this id really is a TextView, whatever the item
    // looks like in the layout.
    view = Utils.findRequiredView(source, R.id.item_all_coupon, "field 'mTvAllCoupon' and method 'onViewClick'");
    target.mTvAllCoupon = Utils.castView(view, R.id.item_all_coupon, "field 'mTvAllCoupon'", TextView.class);
    allCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These three are bound as plain View with no cast, so any widget class under these ids is
    // accepted.
    target.mConstraintLayoutRoot = Utils.findRequiredView(source, R.id.constraint_layout_root, "field 'mConstraintLayoutRoot'");
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mFlContainer = Utils.findRequiredView(source, R.id.fl_header, "field 'mFlContainer'");
    // From here on the views are bound for clicks only: the fragment gets no field, and the held
    // field is the only reference used to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_center, "method 'onViewClick'");
    messageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_all, "method 'onViewClick'");
    orderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_pay, "method 'onViewClick'");
    orderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_order_unpay, "method 'onViewClick'");
    orderUnpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_person_info, "method 'onViewClick'");
    personInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement, "method 'onViewClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_address, "method 'onViewClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_material_download, "method 'onViewClick'");
    materialDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "method 'onViewClick'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logistics_information, "method 'onViewClick'");
    logisticsInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears the fragment reference first, so a second call finds it null and throws
   * IllegalStateException instead of touching the views twice; subclasses overriding this must
   * call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every fragment field lets the detached views be released while the fragment instance
    // itself lives on; any later access to these fields from the fragment sees null.
    target.mMessageCount = null;
    target.mTopBarMessageCount = null;
    target.mOrderUnPayCount = null;
    target.mAvatar = null;
    target.tvMineNickname = null;
    target.mTopBar = null;
    target.mTopBarUsername = null;
    target.mPoints = null;
    target.mNestedScrollView = null;
    target.mTvPointTips = null;
    target.mTvLogin = null;
    target.mIvTopMsgcenter = null;
    target.mIvTopSetting = null;
    target.mTvAllCoupon = null;
    target.mConstraintLayoutRoot = null;
    target.mViewBottom = null;
    target.mFlContainer = null;

    // Each listener is removed before its held reference is dropped, since the anonymous listener
    // captures the fragment and would otherwise keep it reachable from the view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    topBarUsernameView.setOnClickListener(null);
    topBarUsernameView = null;
    pointsView.setOnClickListener(null);
    pointsView = null;
    pointTipsView.setOnClickListener(null);
    pointTipsView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    topBarMsgCenterView.setOnClickListener(null);
    topBarMsgCenterView = null;
    topBarSettingView.setOnClickListener(null);
    topBarSettingView = null;
    allCouponView.setOnClickListener(null);
    allCouponView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    messageCenterView.setOnClickListener(null);
    messageCenterView = null;
    orderAllView.setOnClickListener(null);
    orderAllView = null;
    orderPayView.setOnClickListener(null);
    orderPayView = null;
    orderUnpayView.setOnClickListener(null);
    orderUnpayView = null;
    personInfoView.setOnClickListener(null);
    personInfoView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    materialDownloadView.setOnClickListener(null);
    materialDownloadView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    logisticsInformationView.setOnClickListener(null);
    logisticsInformationView = null;
  }
}
