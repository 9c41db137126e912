/*
 * Binds the header holder's text field to the title view and its image field to the cover view,
 * and clears both on unbind. Each lookup fails if its view is missing or is not the expected type.
 * A second unbind throws, since the first one nulls the target.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class ExperienceDetailActivity$DetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ExperienceDetailActivity.DetailAdapter.HeaderViewHolder target;

  public ExperienceDetailActivity$DetailAdapter$HeaderViewHolder_ViewBinding(ExperienceDetailActivity.DetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExperienceDetailActivity.DetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mImage = null;
  }
}
