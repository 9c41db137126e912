/*
 * Binds the text and image fields of an answer row holder to the item view's text and image IDs,
 * and clears them on unbind. A lookup fails when its view is absent or has the wrong type. unbind
 * throws if it is called a second time, because the first call nulls the target.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class ExperienceDetailActivity$DetailAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private ExperienceDetailActivity.DetailAdapter.DetailViewHolder target;

  public ExperienceDetailActivity$DetailAdapter$DetailViewHolder_ViewBinding(ExperienceDetailActivity.DetailAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExperienceDetailActivity.DetailAdapter.DetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mImage = null;
  }
}
