/*
 * Connects a list row's views to ExperienceViewHolder's fields by id, and sets them back to null
 * on unbind.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class ExperiencesActivity$ExperienceAdapter$ExperienceViewHolder_ViewBinding implements Unbinder {
    private ExperiencesActivity.ExperienceAdapter.ExperienceViewHolder target;

    /**
     * Four fields are looked up with a type check. mContainer uses findRequiredView because that
     * field is a plain View. A missing id fails here, before the holder's constructor attaches its
     * click listener to mContainer.
     */
    public ExperiencesActivity$ExperienceAdapter$ExperienceViewHolder_ViewBinding(ExperiencesActivity.ExperienceAdapter.ExperienceViewHolder target, View source) {
        this.target = target;

        target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mVisitedCount = Utils.findRequiredViewAsType(source, R.id.tv_visited_count, "field 'mVisitedCount'", TextView.class);
        target.mReplayCount = Utils.findRequiredViewAsType(source, R.id.tv_replay_count, "field 'mReplayCount'", TextView.class);
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    }

    /**
     * A second call throws IllegalStateException because target is cleared first.
     */
    @Override
    public void unbind() {
        ExperiencesActivity.ExperienceAdapter.ExperienceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCover = null;
        target.mTitle = null;
        target.mVisitedCount = null;
        target.mReplayCount = null;
        target.mContainer = null;
    }
}
