/*
 * Binds the author-detail screen's header views and click handlers on top of the shared homepage
 * bindings, and later releases them. The constructor first lets the base binding fill the shared
 * fields, then looks up each header view by id and casts it to its field's type. Four views get a
 * debouncing click listener that forwards to `target.onViewClicked`, so one handler receives every
 * click and tells the views apart by the view it is given. `unbind` reverses this and may run only
 * once; it clears the fields, detaches the listeners and then hands off to the base `unbind`.
 */
package com.zaltenex.newclass.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.CircleImageView;

public class ArticleAuthorDetailActivity_ViewBinding extends BaseDiscoverHomepageActivity_ViewBinding {
  /**
   * Owning activity. It is set to null in unbind, and a null value marks the bindings as already
   * cleared.
   */
  private ArticleAuthorDetailActivity target;

  /**
   * This view and the three below are kept only so unbind can detach the click listeners it
   * attached.
   */
  private View viewTextFollow;

  private View viewFollowingCount;

  private View viewFollowerCount;

  private View viewTitleFollow;

  @UiThread
  public ArticleAuthorDetailActivity_ViewBinding(ArticleAuthorDetailActivity target, View source) {
    // The base binding runs first, so the shared fields such as the tab layout and the back icon
    // are set before the header fields.
    super(target, source);

    this.target = target;

    View view;
    target.mToolbarHeaderLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_header_layout, "field 'mToolbarHeaderLayout'", LinearLayout.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvHeaderAuthorName = Utils.findRequiredViewAsType(source, R.id.text_author_name, "field 'mTvHeaderAuthorName'", TextView.class);
    target.mViewIsV = Utils.findRequiredViewAsType(source, R.id.view_is_v, "field 'mViewIsV'", ImageView.class);
    // The description string only feeds the error message that is raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.text_follow, "field 'mTextFollow' and method 'onViewClicked'");
    target.mTextFollow = Utils.castView(view, R.id.text_follow, "field 'mTextFollow'", TextView.class);
    viewTextFollow = view;
    // The debouncing listener drops clicks that come too soon after one it has just handled, so
    // quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following_count, "field 'mTvFollowingCount' and method 'onViewClicked'");
    target.mTvFollowingCount = Utils.castView(view, R.id.tv_following_count, "field 'mTvFollowingCount'", TextView.class);
    viewFollowingCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follower_count, "field 'mTvFollowerCount' and method 'onViewClicked'");
    target.mTvFollowerCount = Utils.castView(view, R.id.tv_follower_count, "field 'mTvFollowerCount'", TextView.class);
    viewFollowerCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets only a click handler here; its field mTvTitleFollow is filled by the base
    // binding.
    view = Utils.findRequiredView(source, R.id.tv_title_follow, "method 'onViewClicked'");
    viewTitleFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleAuthorDetailActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarHeaderLayout = null;
    target.mImgAvatar = null;
    target.mIvSex = null;
    target.mTvHeaderAuthorName = null;
    target.mViewIsV = null;
    target.mTextFollow = null;
    target.mTvFollowingCount = null;
    target.mTvFollowerCount = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity.
    viewTextFollow.setOnClickListener(null);
    viewTextFollow = null;
    viewFollowingCount.setOnClickListener(null);
    viewFollowingCount = null;
    viewFollowerCount.setOnClickListener(null);
    viewFollowerCount = null;
    viewTitleFollow.setOnClickListener(null);
    viewTitleFollow = null;

    // The base unbind runs last and clears the shared fields; the base method is marked as one
    // that overrides must call.
    super.unbind();
  }
}
