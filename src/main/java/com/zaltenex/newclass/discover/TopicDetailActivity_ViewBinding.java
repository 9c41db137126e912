/*
 * Connects TopicDetailActivity's header fields and click handlers to views in the source layout,
 * on top of the bindings its parent class makes. The constructor looks up each required view and
 * routes clicks on the two follow buttons and the publish button to onViewClicked through
 * debouncing listeners. unbind reverses this by nulling the fields and listeners, and it may run
 * only once per instance.
 */
package com.zaltenex.newclass.discover;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class TopicDetailActivity_ViewBinding extends BaseDiscoverHomepageActivity_ViewBinding {
    private TopicDetailActivity target;

    private View viewTopicFollow;

    private View viewTitleFollow;

    private View viewDiscoverPublish;

    @UiThread
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        // The parent's bindings are made first, and the parent's unbind is called last in unbind.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, naming the field or method
        // in the message.
        target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
        // tv_topic_follow is both the mTvTopicFollow field and a click source, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_topic_follow, "field 'mTvTopicFollow' and method 'onViewClicked'");
        target.mTvTopicFollow = Utils.castView(view, R.id.tv_topic_follow, "field 'mTvTopicFollow'", TextView.class);
        viewTopicFollow = view;
        // DebouncingOnClickListener drops clicks that follow in quick succession, before the
        // activity's own ClickThrottle check is even reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
        target.mTvDiscussCount = Utils.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'mTvDiscussCount'", TextView.class);
        target.mTvTopicIntro = Utils.findRequiredViewAsType(source, R.id.tv_topic_intro, "field 'mTvTopicIntro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_follow, "method 'onViewClicked'");
        viewTitleFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_discover_publish, "method 'onViewClicked'");
        viewDiscoverPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        // A second unbind fails here, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvTopicName = null;
        target.mTvTopicFollow = null;
        target.mTvReadCount = null;
        target.mTvDiscussCount = null;
        target.mTvTopicIntro = null;
        viewTopicFollow.setOnClickListener(null);
        viewTopicFollow = null;
        viewTitleFollow.setOnClickListener(null);
        viewTitleFollow = null;
        viewDiscoverPublish.setOnClickListener(null);
        viewDiscoverPublish = null;

        super.unbind();
    }
}
