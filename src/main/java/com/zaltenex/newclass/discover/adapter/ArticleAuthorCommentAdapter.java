/*
 * Binds AuthorComment items to rows showing avatar, user name, relative time, content, stars and
 * an optional reply, and can mark the last row with a view-all tip. onCreateViewHolder builds each
 * row from one layout, and onBindViewHolder fills it. Whether the tip shows depends on
 * showTipsForLastItem, set by the caller, and on the current list size.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.AuthorComment;
import com.velrono.data.server.entity.EvaluateBean;
import com.zaltenex.newclass.widget.EvaluateStarsCountView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.zaltenex.newclass.utils.DateUtils;

public class ArticleAuthorCommentAdapter extends AbstractBaseRecycleViewAdapter<AuthorComment> {
    /**
     * Off by default, so no row shows the tip until the caller turns it on.
     */
    private boolean showTipsForLastItem = false;
    public ArticleAuthorCommentAdapter(Context context) {
        super(context);
    }

    /**
     * 设置是否在最后一项显示【全部】tips
     */
    public void setShowTipsForLastItem(boolean showTipsForLastItem) {
        this.showTipsForLastItem = showTipsForLastItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof AuthorCommentViewHolder) {
            AuthorCommentViewHolder h = (AuthorCommentViewHolder) holder;
            EvaluateBean bean = getItem(position);
            // With five items and the flag on, only position 4 shows the tip. Visibility is set in
            // both branches because recycled holders keep their previous state.
            if (showTipsForLastItem && position == getDatas().size() - 1) {
                ((AuthorCommentViewHolder) holder).tipsView.setVisibility(View.VISIBLE);
            } else {
                ((AuthorCommentViewHolder) holder).tipsView.setVisibility(View.GONE);
            }
            h.contentView.setText(bean.content);
            h.userNameView.setText(bean.userName);
            h.timeView.setText(DateUtils.formatRelativeTime(bean.createDate));
            // A failed avatar load falls back to the default avatar image.
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = Glide.with(mContext).load(bean.faceUrl);
            requestBuilder.error(R.mipmap.ic_avatar_default);
            requestBuilder.into(h.avatarView);
            h.starsView.setStarsCount(bean.star);
            // A null or empty reply hides the reply row. Otherwise the reply is inserted into the
            // evaluate_reply_text string resource and rendered as HTML.
            if (TextUtils.isEmpty(bean.replyContent)) {
                h.replyView.setVisibility(View.GONE);
            } else {
                h.replyView.setText(Html.fromHtml(mContext.getString(R.string.evaluate_reply_text, bean.replyContent)));
                h.replyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own params are dropped and replaced with
        // full width (-1, MATCH_PARENT) and wrap-content height (-2).
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_layout_author_comment, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new AuthorCommentViewHolder(itemView);
    }

    private class AuthorCommentViewHolder extends RecyclerView.ViewHolder {
        View tipsView;

        CircleImageView avatarView;

        TextView userNameView;

        TextView timeView;

        TextView contentView;

        public EvaluateStarsCountView starsView;

        TextView replyView;

        public AuthorCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // 全部
            tipsView = itemView.findViewById(R.id.view_all_show_tips);

            avatarView = itemView.findViewById(R.id.image_avatar);
            userNameView = itemView.findViewById(R.id.text_comment_user);
            timeView = itemView.findViewById(R.id.text_time);
            contentView = itemView.findViewById(R.id.text_comment_content);

            starsView = itemView.findViewById(R.id.item_course_evaluate_stars_view);
            replyView = itemView.findViewById(R.id.item_course_evaluate_reply_view);
        }
    }
}
