/*
 * Binds one comment row: avatar, name, relative time, content, author and official badges, and a
 * praise button with an abbreviated count. Click handlers are wired once in the constructor and
 * read the comment and position fields. bindData and bindPosition refresh those fields on each
 * reuse, so both must have run before a tap reports the right row. Praise taps and whole-row taps
 * both go to the CommentActionListener given at construction.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.CommentBean;
import com.zaltenex.newclass.discover.model.CommentDetailModel;
import com.zaltenex.newclass.discover.widget.ImageCountFuncView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.SpannableTextUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.BaseItemViewHolder;
import com.zaltenex.newclass.utils.DateUtils;

public class CommentDetailViewHolder extends BaseItemViewHolder<CommentDetailModel> {
    CircleImageView avatarView;
    TextView userNameView;
    TextView timeView;
    TextView contentView;
    ImageCountFuncView praiseView;
    /**
     * Set only when bindData receives a model with a comment; the listeners pass it on as is, so
     * it is null before the first such bind.
     */
    private CommentBean comment;
    /**
     * Filled by bindPosition, not by bindData's position argument; this is the value the listeners
     * pass.
     */
    private int position;
    private ImageView authorBadgeView;
    private ImageView officialBadgeView;
    private TextView replyTextView;
    View rootView;

    /**
     * Both handlers capture the listener for the holder's lifetime; a null listener leaves taps as
     * tracking only.
     */
    public CommentDetailViewHolder(View itemView, final CommentActionListener listener) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.image_avator);
        userNameView = itemView.findViewById(R.id.text_comment_user);
        timeView = itemView.findViewById(R.id.text_time);
        contentView = itemView.findViewById(R.id.text_comment_content);
        praiseView = itemView.findViewById(R.id.praise_view);
        authorBadgeView = itemView.findViewById(R.id.iv_author);
        officialBadgeView = itemView.findViewById(R.id.iv_official);
        replyTextView = (TextView) itemView.findViewById(R.id.tv_comment);
        rootView = itemView.findViewById(R.id.root_view);

        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraiseClick(comment, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(comment, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Abbreviates by integer division, so values are truncated, never rounded. 9999 shows "9999";
     * 25000 / 10000 = 2 shows "2w"; 12345678 / 10000000 = 1 shows "1kw". Zero or a negative number
     * hides the text.
     */
    public void setPraiseCount(int num) {
        if (num > 0) {
            String content;
            if (num < 10000) {
                // [0，10000)
                content = num + "";
            } else if (num < 10000000) {
                // [10000, 10000000)
                content = num / 10000 + "w";
            } else {
                // [10000000, ∞
                content = num / 10000000 + "kw";
            }
            praiseView.setTextViewVisible(true);
            praiseView.setTextViewText(content);
        } else {
            praiseView.setTextViewVisible(false);
        }
    }

    @Override
    public void bindData(Context context, CommentDetailModel model, int position) {
        // A null model or a null comment skips the whole bind, so every view keeps what the last
        // binding set.
        if (model != null && model.mCommentBean != null) {
            comment = model.mCommentBean;
            // If the load fails Glide shows the default avatar; no placeholder is set for while it
            // loads.
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(comment.getAvatar());
            requestBuilder.error(R.mipmap.ic_avatar_default);
            requestBuilder.into(avatarView);
            // Only content containing "@" goes through the colouring helper; anything else,
            // including null or empty content, is set as plain text.
            if (!TextUtils.isEmpty(comment.getContent()) && comment.getContent().contains("@")) {
                SpannableStringBuilder contentSpannableStringBuilder = new SpannableStringBuilder();
                SpannableTextUtils.setColorText(comment.getContent(), contentSpannableStringBuilder, 0xFF3965BC);
                contentView.setText(contentSpannableStringBuilder);
            } else
                contentView.setText(comment.getContent());
            userNameView.setText(comment.getUserName());
            // If the time can't be produced, the exception is logged and timeView is
            // cleared.
            try {
                String timeStr = DateUtils.formatRelativeTime(comment.getCreateTime());
                timeView.setText(timeStr);
            } catch (Exception e) {
                e.printStackTrace();
                timeView.setText("");
            }


            // The cast expects the root view's layout params to be margin params; the margin is
            // written into the existing params object.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (layoutParams != null) {
                // The first comment gets a 20 dp bottom margin and every other comment 30 dp, each
                // converted to pixels for the current density.
                if (model.mIsFirstComment) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(20.0F);
                } else {
                    layoutParams.bottomMargin = DensityUtils.dp2px(30.0F);
                }
            }
            // INVISIBLE rather than GONE keeps the reply label's space in the first comment's
            // layout.
            if (model.mIsFirstComment)
                this.replyTextView.setVisibility(View.INVISIBLE);
            else
                this.replyTextView.setVisibility(View.VISIBLE);

            // Both the icon and the count come from the comment, so a praise change shows only
            // once the comment object has changed and this row is bound again.
            setPraiseState(comment);
            setPraiseCount(comment.getPointsNum());
            if (comment.isAuthor()) {
                authorBadgeView.setVisibility(View.VISIBLE);
            } else {
                authorBadgeView.setVisibility(View.GONE);
            }

            if (comment.isV()) {
                officialBadgeView.setVisibility(View.VISIBLE);
            } else {
                officialBadgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
    }

    /**
     * A liked comment gets the like icon and any other the unliked one; a null bean changes
     * nothing.
     */
    public void setPraiseState(CommentBean commentBean) {
        if (commentBean == null) return;
        if (commentBean.isLikeComment())
            this.praiseView.setImageSource(R.mipmap.discover_article_comment_like);
        else
            this.praiseView.setImageSource(R.mipmap.discover_article_comment_no_like);
    }

    /**
     * Both callbacks receive the bound comment and the position set through bindPosition.
     */
    public interface CommentActionListener {
        void onPraiseClick(CommentBean commentBean, int position);

        void onCommentClick(CommentBean commentBean, int position);
    }
}
