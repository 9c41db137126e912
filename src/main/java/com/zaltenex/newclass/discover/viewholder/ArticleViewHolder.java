/*
 * Binds one article row: the author header, the relative publish time, the follow check box, the
 * more area, and the comment, share and praise footer. The constructor looks up the views and
 * wires the follow check box once. bindData rewires every other click to the current article and
 * the shared listener. bindDataWithPayloads refreshes only the praise, follow or reply part named
 * by a payload. The attention and more flags decide, in updateAttentionVisibility, whether the
 * follow box or the more area shows, so they must be set before bindData runs. Every click also
 * reports itself to the Sensors analytics helper.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.zaltenex.newclass.discover.widget.ImageCountFuncView;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.BaseViewHolder;
import com.zaltenex.newclass.utils.DateUtils;

import java.util.List;

public class ArticleViewHolder extends BaseViewHolder<ArticleInfo> {

    protected ImageView shareView;
    protected ImageCountFuncView evaluateView;
    protected ImageCountFuncView praiseView;
    protected View rootView;
    protected CircleImageView avatarView;
    protected TextView nameView;
    protected TextView publishTimeView;
    protected RelativeLayout moreView;
    protected CheckBox attentionCheckBox;
    /**
     * Set through setAttentionVisible and setMoreVisible and read only in
     * updateAttentionVisibility during bindData, so a change takes effect at the next bind.
     */
    private boolean attentionVisible;
    private boolean moreVisible;
    /**
     * Not used in this class itself; subclasses read it through isCommentVisible and pass it to
     * their title or content views.
     */
    private boolean commentVisible;

    /**
     * The shared target for every click in this class; each handler here checks it for null, so
     * while it is unset a click only tracks.
     */
    public DiscoverBaseArticleListAdapter.ArticleActionListener listener;

    public ArticleViewHolder(Context context, View itemView) {
        super(context, itemView);


        shareView = itemView.findViewById(R.id.footer_share_view);
        evaluateView = itemView.findViewById(R.id.footer_evaluate_view);
        praiseView = itemView.findViewById(R.id.footer_praise_view);
        rootView = itemView.findViewById(R.id.base_header_discover_root_view);
        avatarView = itemView.findViewById(R.id.header_discover_publish_header_view);
        nameView = itemView.findViewById(R.id.header_discover_publish_name_view);
        publishTimeView = itemView.findViewById(R.id.header_discover_publish_time_desc_view);
        moreView = itemView.findViewById(R.id.rl_more);
        attentionCheckBox = itemView.findViewById(R.id.cb_header_discover_attention);

        // Wired once rather than per bind, because the author is read from the view tag that
        // bindData refreshes, not from a captured article.
        attentionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag is set only when a bound article has an author; until then it is null
                // and a click does nothing but track.
                ArticleAuthor author = (ArticleAuthor) v.getTag();
                if (author == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    // isChecked is read after the check box has toggled itself for this click, so
                    // it carries the new follow state. The label and selected state are changed
                    // only by bindData or the "attention" payload.
                    listener.onAuthorFollowChanged(attentionCheckBox, author, attentionCheckBox.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        evaluateView.setImageSource(R.mipmap.discover_footer_evaluate_icon);
        praiseView.setImageSource(R.mipmap.discover_footer_not_praise_icon);

        evaluateView.setTextViewVisible(false);
        praiseView.setTextViewVisible(false);
    }

    public boolean isAttentionVisible() {
        return attentionVisible;
    }

    public void setCommentVisible(boolean commentVisible) {
        this.commentVisible = commentVisible;
    }

    public boolean isCommentVisible() {
        return commentVisible;
    }

    /**
     * Called on every bind; the click listeners are recreated here so they capture this article
     * and position, replacing those of a recycled row.
     */
    public void bindData(Context context, final ArticleInfo article, final int position) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraiseClick(article);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onArticleClick(article);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAuthorClick(article.author);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(article);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        evaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(article);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onArticleItemClick(article, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Runs before the author block, so visibility is decided even when the article has no
        // author.
        updateAttentionVisibility(article);

        // When author is null, the avatar, name, time and follow box keep whatever the previous
        // binding left.
        if (article.author != null) {
            // Glide shows the default avatar while loading, skips the fade-in, and center-crops
            // the picture into the circular view.
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(article.author.pic);
            requestBuilder.placeholder(R.mipmap.ic_avatar_default);
            requestBuilder.dontAnimate();
            requestBuilder.centerCrop();
            requestBuilder.into(avatarView);

            nameView.setText(article.author.name);
            // Official authors get an icon at the end of the name; for everyone else all compound
            // drawables are cleared, so a recycled row loses a previous icon.
            if (article.author.isV()) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.discover_ic_official, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Caps the time line at the screen width minus 60 dp; on a 1080 px screen at density 3
            // that is 1080 - 180 = 900 px.
            publishTimeView.setMaxWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60.0F));

            // The description is appended after the " · " separator only when it is non-empty;
            // otherwise the line holds just the relative time.
            String description = "";
            if (!TextUtils.isEmpty(article.author.description)) {
                description = " · " + article.author.description;
            }
            publishTimeView.setText(DateUtils.formatRelativeTime(article.publishTime) + description);
            // The checked state, the selected state and the label all follow isAttendAuthor: a
            // followed author shows "已关注", anyone else shows "+ 关注".
            attentionCheckBox.setChecked(article.author.isAttendAuthor());
            if (article.author.isAttendAuthor()) {
                attentionCheckBox.setText("已关注");
                attentionCheckBox.setSelected(true);
            } else {
                attentionCheckBox.setText("+ 关注");
                attentionCheckBox.setSelected(false);
            }
            // Stores the author for the check box click handler, which reads it back from the tag.
            attentionCheckBox.setTag(article.author);

        }

        // Counts are shown in full with no abbreviation; zero or a negative count hides the text
        // and leaves only the icon.
        int commentNum = article.replyCount;
        if (commentNum > 0) {
            evaluateView.setTextViewText(String.valueOf(commentNum));
            evaluateView.setTextViewVisible(true);
        } else {
            evaluateView.setTextViewVisible(false);
        }
        int praiseNum = article.pointsCount;
        if (praiseNum > 0) {
            praiseView.setTextViewText(String.valueOf(praiseNum));
            praiseView.setTextViewVisible(true);
        } else {
            praiseView.setTextViewVisible(false);
        }

        // The praise icon follows whether the article is liked, independently of the count.
        if (article.isLikeArticle()) {
            praiseView.setImageSource(R.mipmap.discover_footer_praise_icon);
        } else {
            praiseView.setImageSource(R.mipmap.discover_footer_not_praise_icon);
        }
    }

    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
    }

    public boolean isMoreVisible() {
        return moreVisible;
    }

    /**
     * A partial refresh. payloads must hold at least one element, and that first element must be a
     * String; only it is read. "praise" redraws the count and icon, "attention" the follow box and
     * its tag, and "replayCount" the comment count; any other value changes nothing.
     */
    @Override
    public void bindDataWithPayloads(Context context, ArticleInfo model, List payloads, final int position) {

        String payload = (String) payloads.get(0);
        if ("praise".equals(payload)) {
            int praiseNum = model.pointsCount;
            if (praiseNum > 0) {
                praiseView.setTextViewText(String.valueOf(praiseNum));
                praiseView.setTextViewVisible(true);
            } else {
                praiseView.setTextViewVisible(false);
            }
            if (model.isLikeArticle()) {
                praiseView.setImageSource(R.mipmap.discover_footer_praise_icon);
            } else {
                praiseView.setImageSource(R.mipmap.discover_footer_not_praise_icon);
            }
        } else if ("attention".equals(payload)) {
            // 更新关注控件
            if (model.author != null) {
                attentionCheckBox.setChecked(model.author.isAttendAuthor());
                if (model.author.isAttendAuthor()) {
                    attentionCheckBox.setText("已关注");
                    attentionCheckBox.setSelected(true);
                } else {
                    attentionCheckBox.setText("+ 关注");
                    attentionCheckBox.setSelected(false);
                }
                attentionCheckBox.setTag(model.author);
            }
        } else if ("replayCount".equals(payload)) {
            int replayCount = model.replyCount;
            if (replayCount > 0) {
                evaluateView.setTextViewText(String.valueOf(replayCount));
                evaluateView.setTextViewVisible(true);
            } else {
                evaluateView.setTextViewVisible(false);
            }
        }
    }

    public void setListener(DiscoverBaseArticleListAdapter.ArticleActionListener listener) {
        this.listener = listener;
    }

    public void setAttentionVisible(boolean attentionVisible) {
        this.attentionVisible = attentionVisible;
    }

    /**
     * Chooses between the follow check box and the more area from the two flags and from whether
     * the logged-in user wrote the article. Both flags on: the author sees more, others see
     * follow. Only attention: non-authors see follow and more is hidden. Only more: follow is
     * hidden and only the author sees more. Neither: both are hidden. Every branch sets both
     * views, so a recycled row never keeps a stale visibility.
     */
    protected void updateAttentionVisibility(ArticleInfo article) {
        if (isAttentionVisible() && isMoreVisible()) {
            if (article.isCurrentLoginUserEqualAuthor(AccountUtils.getUserId())) {
                attentionCheckBox.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
            } else {
                attentionCheckBox.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
            }
        } else if (isAttentionVisible() && !isMoreVisible()) {
            if (article.isCurrentLoginUserEqualAuthor(AccountUtils.getUserId())) {
                attentionCheckBox.setVisibility(View.GONE);
            } else {
                attentionCheckBox.setVisibility(View.VISIBLE);
            }
            moreView.setVisibility(View.GONE);
        } else if (!isAttentionVisible() && isMoreVisible()) {
            attentionCheckBox.setVisibility(View.GONE);
            if (article.isCurrentLoginUserEqualAuthor(AccountUtils.getUserId())) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        } else {
            attentionCheckBox.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        }
    }
}
