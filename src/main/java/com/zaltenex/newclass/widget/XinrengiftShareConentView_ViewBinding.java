/*
 * Binds each of the 25 view fields of the share-poster view to its id inside a source view, and
 * clears them again on unbind. The constructor does all lookups up front, so binding either
 * completes or fails at the first missing or mistyped view. unbind can run once per binding.
 */
package com.zaltenex.newclass.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.PriceView;

public class XinrengiftShareConentView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards marks the binding as spent.
   */
  private XinrengiftShareConentView target;

  /**
   * source is the view searched for every id. For the share view it is the view itself, into which
   * its layout was inflated.
   */
  @UiThread
  public XinrengiftShareConentView_ViewBinding(XinrengiftShareConentView target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it. If the id is absent or the
    // view is not of the given class, it throws IllegalStateException with the quoted field
    // description, so a layout change that drops or retypes a view fails here rather than later.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mConstraintLayoutExamid = Utils.findRequiredViewAsType(source, R.id.constraint_layout_examid, "field 'mConstraintLayoutExamid'", ConstraintLayout.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mIvIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'mIvIcon1'", ImageView.class);
    target.mIvIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'mIvIcon2'", ImageView.class);
    target.mTvInstro = Utils.findRequiredViewAsType(source, R.id.tv_instro, "field 'mTvInstro'", TextView.class);
    target.mLlAdvantage = Utils.findRequiredViewAsType(source, R.id.ll_advantage, "field 'mLlAdvantage'", LinearLayout.class);
    // The standard-poster fields run through constraint_layout_bottom; the fields ending in
    // _custom below belong to the custom poster.
    target.mConstraintLayoutTop = Utils.findRequiredViewAsType(source, R.id.constraint_layout_top, "field 'mConstraintLayoutTop'", ConstraintLayout.class);
    target.mTvOrginalPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_orginal_price_label, "field 'mTvOrginalPriceLabel'", TextView.class);
    target.mPriceViewTopDelete = Utils.findRequiredViewAsType(source, R.id.price_view_top_delete, "field 'mPriceViewTopDelete'", PriceView.class);
    target.mTvBottomText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'mTvBottomText'", TextView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", CircleImageView.class);
    target.mConstraintLayoutBottom = Utils.findRequiredViewAsType(source, R.id.constraint_layout_bottom, "field 'mConstraintLayoutBottom'", ConstraintLayout.class);
    // The same kinds of views again for the custom layout, with tv_second_category_name among
    // them.
    target.mIvAvatarCustom = Utils.findRequiredViewAsType(source, R.id.iv_avatar_custom, "field 'mIvAvatarCustom'", CircleImageView.class);
    target.mTvUsernameCustom = Utils.findRequiredViewAsType(source, R.id.tv_username_custom, "field 'mTvUsernameCustom'", TextView.class);
    target.mTvOrginalPriceLabelCustom = Utils.findRequiredViewAsType(source, R.id.tv_orginal_price_label_custom, "field 'mTvOrginalPriceLabelCustom'", TextView.class);
    target.mPriceViewTopDeleteCustom = Utils.findRequiredViewAsType(source, R.id.price_view_top_delete_custom, "field 'mPriceViewTopDeleteCustom'", PriceView.class);
    target.mTvBottomTextCustom = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text_custom, "field 'mTvBottomTextCustom'", TextView.class);
    target.mTvSecondCatoryName = Utils.findRequiredViewAsType(source, R.id.tv_second_category_name, "field 'mTvSecondCatoryName'", TextView.class);
    target.mIvCodeCustom = Utils.findRequiredViewAsType(source, R.id.iv_code_custom, "field 'mIvCodeCustom'", CircleImageView.class);
    target.mConstraintLayoutBottomCustom = Utils.findRequiredViewAsType(source, R.id.constraint_layout_bottom_custom, "field 'mConstraintLayoutBottomCustom'", ConstraintLayout.class);
    // The two container layouts for the custom and standard posters, followed by the custom
    // background image.
    target.mLayoutCustom = Utils.findRequiredViewAsType(source, R.id.layout_custom, "field 'mLayoutCustom'", ConstraintLayout.class);
    target.mLayoutStandard = Utils.findRequiredViewAsType(source, R.id.layout_standard, "field 'mLayoutStandard'", ConstraintLayout.class);
    target.mIvBgCustom = Utils.findRequiredViewAsType(source, R.id.iv_bg_custom, "field 'mIvBgCustom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinrengiftShareConentView target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding spent before the field resets that follow.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the view no longer
    // holds references to its children. A field added to one list must also be added to the other.
    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mConstraintLayoutExamid = null;
    target.mTvCourseName = null;
    target.mIvIcon1 = null;
    target.mIvIcon2 = null;
    target.mTvInstro = null;
    target.mLlAdvantage = null;
    target.mConstraintLayoutTop = null;
    target.mTvOrginalPriceLabel = null;
    target.mPriceViewTopDelete = null;
    target.mTvBottomText = null;
    target.mIvCode = null;
    target.mConstraintLayoutBottom = null;
    target.mIvAvatarCustom = null;
    target.mTvUsernameCustom = null;
    target.mTvOrginalPriceLabelCustom = null;
    target.mPriceViewTopDeleteCustom = null;
    target.mTvBottomTextCustom = null;
    target.mTvSecondCatoryName = null;
    target.mIvCodeCustom = null;
    target.mConstraintLayoutBottomCustom = null;
    target.mLayoutCustom = null;
    target.mLayoutStandard = null;
    target.mIvBgCustom = null;
  }
}
