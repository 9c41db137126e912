package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.utils.DateUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;

/**
 * Top of an article detail: the author header (avatar, name, publish time with the view count,
 * follow box). bind fills the header, then bindData, where subclasses add their content.
 */
public class ArticleBaseHolder extends BaseItemViewHolder<ArticleInfo> implements AuthorFollowStateHolder {

    protected CircleImageView avatarView;
    protected TextView nameView;
    protected TextView publishTimeView;
    protected CheckBox attentionCheckBox;

    public ArticleBaseHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        avatarView = itemView.findViewById(R.id.header_discover_publish_header_view);
        nameView = itemView.findViewById(R.id.header_discover_publish_name_view);
        publishTimeView = itemView.findViewById(R.id.header_discover_publish_time_desc_view);
        attentionCheckBox = itemView.findViewById(R.id.cb_header_discover_attention);
    }

    /**
     * Taps on the avatar and the name.
     */
    public void a(View.OnClickListener authorClickListener) {
        avatarView.setOnClickListener(authorClickListener);
        nameView.setOnClickListener(authorClickListener);
    }

    /**
     * Taps on the follow box.
     */
    public void b(View.OnClickListener followClickListener) {
        attentionCheckBox.setOnClickListener(followClickListener);
    }

    @Override
    public void showFollowState(boolean followed) {
        attentionCheckBox.setChecked(followed);
        attentionCheckBox.setSelected(followed);
        attentionCheckBox.setText(followed ? "已关注" : "+ 关注");
    }

    public void bind(Context context, ArticleInfo info, int position) {
        if (info.author != null) {
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(info.author.pic);
            requestBuilder.placeholder(R.mipmap.ic_avatar_default);
            requestBuilder.dontAnimate();
            requestBuilder.centerCrop();
            requestBuilder.into(avatarView);
            nameView.setText(info.author.name);
            showFollowState(info.isAttendAuthor());
        } else {
            com.bumptech.glide.Glide.clear(avatarView);
            avatarView.setImageResource(R.mipmap.ic_avatar_default);
            nameView.setText(null);
            showFollowState(false);
        }
        String time = DateUtils.formatRelativeTime(info.publishTime);
        if (info.viewCount > 0) {
            time = time + " · " + info.viewCount + getActionText();
        }
        publishTimeView.setText(time);
        bindData(context, info, position);
    }

    /**
     * What a view of this article is counted as in the header ("阅读"; video rows say "播放").
     */
    protected String getActionText() {
        return "阅读";
    }
}
