/*
 * Feeds a RecyclerView for an article detail screen from a list of keyed sections: key 1 holds the
 * article, 2 the recommended goods, 3 the first-level comments, and 4 a one-row placeholder used
 * while there are no comments. Every addSection re-sorts by key, so adapter positions always run
 * article, goods, comments, placeholder, and each key also serves as the row's view type.
 * getSectionForPosition, getPositionForSection and getItem2 turn a flat position into a section
 * and an index by adding up section sizes in order. setArticle, setComments, addCommentsAt and
 * appendComments change the shared section lists but never notify the RecyclerView, so callers
 * must send the matching notify calls. Comment clicks and the follow button are passed on to the
 * CommentActionListener set through setListener.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleComment;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.discover.ArticleAuthorDetailActivity;
import com.zaltenex.newclass.discover.CommentDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.zaltenex.newclass.widget.GoodsGroupViewHolder;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.AuthorFollowStateHolder;
import com.umeng.pro.ArticleBaseHolder;
import com.umeng.pro.ArticleItemHolder;
import com.zaltenex.newclass.utils.DateUtils;
import com.umeng.pro.LongArticleViewHolder;
import com.umeng.pro.ForwardShortArticleDetailHolder;
import com.umeng.pro.ForwardVideoArticleDetailHolder;
import com.umeng.pro.ArticleDetailViewHolder;
import com.umeng.pro.ShortArticleDetailHolder;
import com.umeng.pro.ArticleTopicViewHolder;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des : 文章详情适配器
 */
public class ArticleDetailAdapter extends GoodsListAdapter implements SectionIndexer {

    /**
     * Receives reply, like and follow events. It is set through setListener and may be null until
     * then.
     */
    private CommentActionListener listener;
    /**
     * When true, onBindViewHolder shows allShowTipsView under the last comment row.
     */
    private boolean showAllTips = false;
    /**
     * Ordered (key, items) pairs. The key is the view type, and the list size is the number of
     * rows the section takes. addSection keeps the list sorted by ascending key.
     */
    private List<Pair<Integer, List>> sections = new ArrayList<>();

    /**
     * Callback the host screen implements. It receives the comment taken from the tag of the
     * clicked view and, for likes, the adapter position stored when the row was bound.
     */
    public interface CommentActionListener {
        /**
         * 回复评论
         * @param comment
         */
        void onReplyClick(ArticleComment comment);

        /**
         * 点赞评论
         * @param comment
         * @param position 条目位置
         */
        void onLikeClick(ArticleComment comment, int position);

        /**
         * 关注文章作者
         */
        void onFollowClick();
    }

    /**
     * Row for section key 4. It has no data of its own and only shows a fixed image and text on a
     * transparent background.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        LoadingDataStatusView emptyView;

        public EmptyHolder(@NonNull View itemView, @DrawableRes int emptyImageRes, String emptyText) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.empty);
            emptyView.showStatusWithBgRes(emptyImageRes, emptyText, R.color.transparent);
        }
    }

    /**
     * Row for one first-level comment. It includes up to three inline replies and the optional
     * first-row and last-row tip views.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView userNameView;
        TextView timeView;
        TextView contentView;
        ImageView vIconView;
        ImageView authorIconView;
        TextView likeCountView;
        View firstCommentView;
        View triangleView;
        View secondCommentLayout;
        /**
         * Fixed at three slots, matching the limit in onBindViewHolder where extra replies are
         * hidden behind seeMoreView.
         */
        TextView[] secondCommentViews = new TextView[3];
        View tipsView;
        View allShowTipsView;
        TextView seeMoreView;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.view_comment_tips);
            firstCommentView = itemView.findViewById(R.id.view_first_comment);
            TextView commentTipsView = itemView.findViewById(R.id.view_comment_tips);
            allShowTipsView = itemView.findViewById(R.id.view_all_show_tips);
            avatarView = (CircleImageView) itemView.findViewById(R.id.image_avator);
            userNameView = (TextView) itemView.findViewById(R.id.text_comment_user);
            timeView = (TextView) itemView.findViewById(R.id.text_time);
            contentView = (TextView) itemView.findViewById(R.id.text_comment_content);
            vIconView = (ImageView) itemView.findViewById(R.id.icon_v);
            authorIconView = (ImageView) itemView.findViewById(R.id.view_is_author);
            likeCountView = (TextView) itemView.findViewById(R.id.text_comment_like_count);
            triangleView = itemView.findViewById(R.id.view_triangle);
            secondCommentLayout = itemView.findViewById(R.id.view_second_comment);
            secondCommentViews[0] = (TextView) itemView.findViewById(R.id.text_second_comment_1);
            secondCommentViews[1] = (TextView) itemView.findViewById(R.id.text_second_comment_2);
            secondCommentViews[2] = (TextView) itemView.findViewById(R.id.text_second_comment_3);
            seeMoreView = (TextView) itemView.findViewById(R.id.text_see_more_comment);

            // Both listeners are attached once here. The comment, and for likes the position, are
            // read from view tags that each bind sets again, so a recycled holder always reports
            // its current row.
            likeCountView.setOnClickListener(likeClickListener);
            firstCommentView.setOnClickListener(replyClickListener); // 评论
        }

        /**
         * Used by the partial "refresh_comment_like" bind. Example: 12345 likes show as "1w".
         */
        private void setLikeCount(int count) {
            likeCountView.setText(formatCount(count));
        }

        public void setLiked(boolean liked) {
            if (liked) {
                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.discover_article_comment_like, 0, 0, 0);
            } else {
                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.discover_article_comment_no_like, 0, 0, 0);
            }
        }

        public SpannableStringBuilder buildCommentText(ArticleComment comment) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // With an empty name, no prefix is added, so spanIndex starts at 0 and only a leading
            // mention gets colored.
            if (TextUtils.isEmpty(comment.userName)) {
                ssb.append("");
            } else {
                ssb.append(comment.userName + "：");
            }

            int spanIndex = 0;
            spanIndex += ssb.length();
            // lookingAt anchors at the start of the content. The lazy group stops at the first
            // space, so m.end() includes that space. Example: name "ab" and content "@cd ok" give
            // a prefix length of 3 plus m.end() of 4, so spanIndex is 7 and "ab：@cd " is colored.
            Matcher m = Pattern.compile("^(@)(.*?)( )").matcher(comment.content);
            if (m.lookingAt()) {
                spanIndex += m.end();
            }

            ssb.append(comment.content);
            // When there is no name and no mention, spanIndex is 0 and the span is empty.
            // EXCLUSIVE_INCLUSIVE lets the span grow over text later inserted at its end.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#3965BC")), 0, spanIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return ssb;
        }
    }

    public ArticleDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Total rows is the sum of all section sizes. Example: 1 article, 2 goods and 5 comments give
     * 8.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (sections != null && sections.size() > 0) {
            for (Pair<Integer, List> section : sections) {
                count += sectionSize(section);
            }
        }

        return count;
    }

    /**
     * A section's key is returned as the view type. Only a section with a null key falls back to
     * the parent adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        int sectionIndex = getSectionForPosition(position);
        Pair<Integer, List> section = sections.get(sectionIndex);

        int viewType = 0;
        if (section != null && section.first != null) {
            viewType = section.first;
        } else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    /**
     * Returns the first adapter position of a section by adding the sizes of all sections before
     * it. The index is first clamped into range. Example: with sizes 1, 2 and 5, index 2 gives 3.
     * With no sections the clamp ends at -1 and the method returns 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        if (sectionIndex > sections.size() - 1) {
            sectionIndex = sections.size() - 1;
        }

        if (sectionIndex == 0) {
            return 0;
        } else {
            int position = 0;
            for (int i = 0; i < sectionIndex; ++i) {
                position += sectionSize(sections.get(i));
            }

            return position;
        }
    }

    /**
     * Walks the sections and keeps a running start position. Example: with sizes 1, 2 and 5,
     * position 4 is past 0 and the range 1–2, and falls in 3–7, so it returns 2. Position 0 and
     * positions beyond the end both return 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position == 0) {
            return 0;
        }

        int basePosition = 0;
        for (int i = 0; i < sections.size(); i ++) {
            if (position >= basePosition && position < basePosition + sectionSize(sections.get(i))) {
                return i;
            }

            basePosition += sectionSize(sections.get(i));
        }

        return 0;
    }

    /**
     * Only the first payload is checked. The two string payloads assume the caller aims them at
     * the article row and at a comment row, because the holder and the item are cast without
     * checks. Other payloads go to a goods card's partial bind, and any other holder is left
     * unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Redraws only the follow button from the article's current follow flag, so the whole
            // article row is not bound again.
            if (payloads.get(0).equals("refresh_follow_state")) {
                AuthorFollowStateHolder followHolder = (AuthorFollowStateHolder) holder;
                ArticleInfo articleInfo = (ArticleInfo) getItem2(position);
                boolean isFollowed = articleInfo.isAttendAuthor();
                followHolder.showFollowState(isFollowed);
            } else if (payloads.get(0).equals("refresh_comment_like")) {
                // Updates the like count through formatCount and updates the like icon, leaving
                // the rest of the comment row untouched.
                CommentHolder commentHolder = (CommentHolder) holder;
                ArticleComment comment = (ArticleComment) getItem2(position);
                commentHolder.setLikeCount(comment.likeNumber);
                commentHolder.setLiked(comment.isLiked());
            } else if (holder instanceof GoodsHolder) {
                GoodsGroupListBean goods = (GoodsGroupListBean) getItem2(position);
                ((GoodsHolder) holder).getCard().bindPartial(goods, payloads);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Returns null for a view type outside 1–4, or for an article whose contentType (or whose
        // root's contentType) is not 0, 1 or 2.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        if (viewType == 1) { // 文章
            ArticleBaseHolder articleBaseHolder = null;
            // The layouts below are inflated without a parent, which discards their root layout
            // params. These explicit params keep the rows full width and wrap their height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // 有rootId就是转发的
            ArticleInfo articleInfo = (ArticleInfo) getItem2(0);
            // A positive rootId marks a forward. The layout then depends on the forwarded root
            // article, and a separate layout is used when the root is missing.
            if (articleInfo.getRootId() > 0) {
                ArticleInfo rootArticleInfo = articleInfo.getRootParentArticle();
                if (rootArticleInfo == null) {
                    // 被转发文章已被删除
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_forward_delete_article_detail, null);
                    itemView.setLayoutParams(layoutParams);
                    articleBaseHolder = new ArticleItemHolder(mContext, itemView);
                } else if (rootArticleInfo.contentType == 1) {
                    // 图文
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_forward_long_article_detail, null);
                    itemView.setLayoutParams(layoutParams);
                    articleBaseHolder = new LongArticleViewHolder(mContext, itemView);
                } else if (rootArticleInfo.contentType == 2) {
                    // 视频
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_forward_video_article_detail, null);
                    itemView.setLayoutParams(layoutParams);
                    articleBaseHolder = new ForwardVideoArticleDetailHolder(mContext, itemView);
                } else if (rootArticleInfo.contentType == 0) {
                    // 短文
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_forward_short_article_detail, null);
                    itemView.setLayoutParams(layoutParams);
                    articleBaseHolder = new ForwardShortArticleDetailHolder(mContext, itemView);
                }
            } else {
                // 图文
                if (articleInfo.contentType == 1) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_layout_long_article_detail, null);
                    itemView.setLayoutParams(layoutParams);
                    articleBaseHolder = new ArticleDetailViewHolder(mContext, itemView);
                } else if (articleInfo.contentType == 2) { // 视频
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_layout_video_article_detail, null);
                    itemView.setLayoutParams(layoutParams);
                    articleBaseHolder = new ArticleTopicViewHolder(mContext, itemView);
                } else if (articleInfo.contentType == 0) {
                    // 短文
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_layout_short_article_detail, null);
                    itemView.setLayoutParams(layoutParams);
                    articleBaseHolder = new ShortArticleDetailHolder(mContext, itemView);
                }
            }

            // Both click listeners are given to the holder only when a layout was chosen above.
            if (articleBaseHolder != null) {
                articleBaseHolder.a(authorClickListener);
                articleBaseHolder.b(followClickListener);
            }
            viewHolder = articleBaseHolder;
        } else if (viewType == 3) { // 评论
            itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_layout_article_comment, null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new CommentHolder(itemView);
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_article_item_goods, null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new GoodsHolder(itemView);
        } else if (viewType == 4) {
            // Unlike the other types, this one inflates with the parent and attach=false, so the
            // XML root layout params are kept.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_item_layout_empty_comment,
                    parent, false);
            viewHolder = new EmptyHolder(itemView, R.mipmap.ic_empty_discover_comment, "还没有人评论，快来抢沙发");
        }

        return viewHolder;
    }

    /**
     * Affects rows only at their next bind. No notify call is made here.
     */
    public void setShowAllTips(boolean show) {
        showAllTips = show;
    }

    public void setComments(List<ArticleComment> commentList) {
        // Replaces the comment list in place when a comment section exists, then drops the empty
        // placeholder when there are comments so it cannot show alongside them.
        Pair<Integer, List> section = findSection(3);
        // When no comment section exists, the caller's list object itself becomes the section's
        // list. Later clear and addAll calls on the section then change that caller list too.
        if (section == null) {
            addSection(new Pair<Integer, List>(3, commentList));
        } else {
            section.second.clear();
            section.second.addAll(commentList);
        }

        // An empty list keeps any placeholder, so the empty-comment row still shows under an empty
        // comment section.
        if (commentList.size() > 0) {
            removeSection(4);
        }
    }

    /**
     * Returns the first pair whose key matches, or null. The Integer key is unboxed for the ==
     * comparison.
     */
    public Pair<Integer, List> findSection(int key) {
        for (Pair<Integer, List> s : sections) {
            if (s.first == key) {
                return s;
            }
        }

        return null;
    }

    /**
     * Removes a pair whose key matches. Keys stay unique because the add paths first check
     * findSection.
     */
    public void removeSection(int key) {
        for (int i = 0; i < sections.size(); i ++) {
            Pair<Integer, List> s = sections.get(i);
            if (s.first == key) {
                sections.remove(i);
            }
        }
    }

    /**
     * Supplies the SectionIndexer titles, and the goods rows use them as their header text. Key 1
     * gets an empty title, and key 4 has no case, so its slot stays null.
     */
    @Override
    public String[] getSections() {
        String[] s = new String[sections.size()];
        for (int i = 0; i < sections.size(); i ++) {
            Pair<Integer, List> section = sections.get(i);

            switch (section.first) {
                case 1:
                    s[i] = "";
                    break;
                case 3:
                    s[i] = "精彩评论";
                    break;
                case 2:
                    s[i] = "课程推荐";
                    break;
            }
        }
        return s;
    }

    /**
     * The list is re-sorted after each add, so a section added later still appears in key order.
     * Example: adding comments (3) after a placeholder (4) puts the comments before it.
     */
    public void addSection(Pair<Integer, List> section) {
        sections.add(section);
        Collections.sort(sections, sectionComparator);
    }

    /**
     * Orders pairs by ascending key. Subtraction cannot overflow for keys 1–4. Pairs that are null
     * compare as equal.
     */
    private Comparator sectionComparator = new Comparator<Pair<Integer, List>>() {
        @Override
        public int compare(Pair<Integer, List> val1, Pair<Integer, List> val2) {
            if (val1 == null || val2 == null) {
                return 0;
            }

            return val1.first - val2.first;
        }
    };

    /**
     * Replaces the single article, creates the placeholder when no comment section exists yet, and
     * fills the goods section. Repeated calls reuse the existing sections instead of adding
     * duplicates.
     */
    public void setArticle(ArticleInfo articleInfo) {
        long authorId = articleInfo.authorId;
        Pair<Integer, List> articleSection = findSection(1);
        if (articleSection == null) { // 只有1条
            List<ArticleInfo> articleInfoList = new ArrayList<>(1);
            articleInfoList.add(articleInfo);
            addSection(new Pair<Integer, List>(1, articleInfoList));
        } else {
            // The article list is reused, so the section keeps its one row.
            articleSection.second.clear();
            articleSection.second.add(articleInfo);
        }

        // 如果没数据，则显示空布局
        Pair<Integer, List> commentSection = findSection(3);
        Pair<Integer, List> emptyCommentSection = findSection(4);
        // The placeholder list holds one dummy Integer only so the section counts as one row. Its
        // value is never read as data.
        if (commentSection == null && emptyCommentSection == null) {
            List<Integer> emptyCommentList = new ArrayList<>(1);
            emptyCommentList.add(1);
            Pair<Integer, List> emptySection = new Pair<Integer, List>(4, emptyCommentList);
            addSection(emptySection);
        }

        // An empty or null goodsList leaves any existing goods section unchanged.
        if (articleInfo.goodsList != null && articleInfo.goodsList.size() > 0) {
            Pair<Integer, List> goodsSection = findSection(2);
            if (goodsSection == null) {
                List<GoodsGroupListBean> goodsList = new ArrayList<>(1);
                goodsList.addAll(articleInfo.goodsList);
                addSection(new Pair<Integer, List>(2, goodsList));
            } else {
                goodsSection.second.clear();
                goodsSection.second.addAll(articleInfo.goodsList);
            }
        }
    }

    /**
     * A null section counts as 0 rows. A non-null section must have a non-null list.
     */
    private int sectionSize(Pair<Integer, List> section) {
        if (section == null) {
            return 0;
        }

        return section.second.size();
    }

    /**
     * Returns the adapter position of the first comment, which is the row count of keys 1 and 2
     * that sort before it. It returns -1 when there is no comment section. Example: 1 article and
     * 3 goods give 4.
     */
    public int getCommentOffset() {
        Pair<Integer, List> section = findSection(3);
        if (section == null) {
            return -1;
        }


        int offset = 0;
        for (int i = 1; i < 3; i ++) {
            offset += sectionSize(findSection(i));
        }

        return offset;
    }

    /**
     * 格式化数量，一万以上以w为单位，一千万以上以kw为单位
     * @param count
     * @return
     */
    public String formatCount(int count) {
        // Integer division truncates. Examples: 9999 gives "9999", 25000 gives "2w", and 25000000
        // gives "2kw". Negative counts are returned as they are.
        if (count < 10000) {
            return "" + count;
        } else if (count < 10000000) {
            return count / 10000 +"w";
        } else {
            return count / 10000000 + "kw";
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class and not on the view type. sectionIndex is used to find
        // where this row's section starts.
        int sectionIndex = getSectionForPosition(position);
        if (holder instanceof ArticleBaseHolder) {
            ArticleBaseHolder articleBaseHolder = (ArticleBaseHolder) holder;
            ArticleInfo articleInfo = (ArticleInfo) getItem2(position);
            articleBaseHolder.bind(mContext, articleInfo, position);
        } else if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            ArticleComment comment = (ArticleComment) getItem2(position);

            boolean shouldShowTips = false;
            boolean shouldShowAllTips = false;
            int sectionPos = getPositionForSection(sectionIndex);
            // Only the first comment row shows tipsView, the section header.
            if (sectionPos == position) {
                shouldShowTips = true;
            }
            // The last comment row is the comment section's start plus its size minus one.
            // Example: start 3 with 5 comments gives position 7.
            if (position == sectionPos + sectionSize(findSection(3)) - 1) {
                shouldShowAllTips = true;
            }

            if (shouldShowTips) {
                commentHolder.tipsView.setVisibility(View.VISIBLE);
            } else {
                commentHolder.tipsView.setVisibility(View.GONE);
            }
            if (showAllTips && shouldShowAllTips) {
                commentHolder.allShowTipsView.setVisibility(View.VISIBLE);
            } else {
                commentHolder.allShowTipsView.setVisibility(View.GONE);
            }

            commentHolder.contentView.setText(comment.content);
            commentHolder.userNameView.setText(comment.userName);
            commentHolder.timeView.setText(DateUtils.formatRelativeTime(comment.createDate) + " · " + "回复");

            // Glide loads the avatar into the recycled view, and ic_avatar_default is shown if the
            // load fails.
            Glide.with(mContext).load(comment.avatar).error(R.mipmap.ic_avatar_default).into(commentHolder.avatarView);
            List<ArticleComment> secondCommentList = comment.secondCommentList;
            if (secondCommentList != null && secondCommentList.size() != 0) {
                commentHolder.triangleView.setVisibility(View.VISIBLE);
                commentHolder.secondCommentLayout.setVisibility(View.VISIBLE);
                // The tag carries the comment to the click listener below, so the listener opens
                // the comment bound at that moment.
                commentHolder.secondCommentLayout.setTag(comment);
                // The total reply count on the server can be larger than the list sent down. Up to
                // three replies are drawn, and the link shows the full count.
                if (comment.secondCommentCount > 3) { // 二级评论超过3条才显示查看更多
                    commentHolder.seeMoreView.setVisibility(View.VISIBLE);
                    commentHolder.seeMoreView.setText("查看全部"+comment.secondCommentCount+"条回复");
                } else {
                    commentHolder.seeMoreView.setVisibility(View.GONE);
                }
                // Slots past the end of the reply list are hidden, so text left from a recycled
                // row does not show.
                for (int i = 0; i < 3; i++) {
                    if (comment.secondCommentList.size() > i) {
                        ArticleComment secondComment = comment.secondCommentList.get(i);
                        commentHolder.secondCommentViews[i].setText(commentHolder.buildCommentText(secondComment));
                        commentHolder.secondCommentViews[i].setVisibility(View.VISIBLE);
                    } else {
                        commentHolder.secondCommentViews[i].setVisibility(View.GONE);
                    }
                }

                commentHolder.secondCommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleComment comment1 = (ArticleComment) v.getTag();
                        // Opens the full thread for this first-level comment, using its id.
                        CommentDetailActivity.startCommentDetail(mContext, comment1.id, false);
                    }
                });
            } else {
                commentHolder.triangleView.setVisibility(View.GONE);
                commentHolder.secondCommentLayout.setVisibility(View.GONE);
            }
            commentHolder.firstCommentView.setTag(comment);
            commentHolder.likeCountView.setTag(comment);
            // The keyed tag under the view's own id stores the adapter position at bind time.
            // likeClickListener passes it on, and it stays as it is until the row is bound again.
            commentHolder.likeCountView.setTag(commentHolder.likeCountView.getId(), position);
            // The full bind shows the raw number. The partial like refresh goes through
            // formatCount.
            commentHolder.likeCountView.setText(comment.likeNumber + "");
            commentHolder.setLiked(comment.isLiked());
            if (comment.isV()) {
                commentHolder.vIconView.setVisibility(View.VISIBLE);
            } else {
                commentHolder.vIconView.setVisibility(View.GONE);
            }
            if (comment.isAuthor()) {
                commentHolder.authorIconView.setVisibility(View.VISIBLE);
            } else {
                commentHolder.authorIconView.setVisibility(View.GONE);
            }
        } else if (holder instanceof GoodsHolder) {
            GoodsHolder goodsHolder = (GoodsHolder) holder;
            GoodsGroupListBean course = (GoodsGroupListBean) getItem2(position);

            boolean isFirstOfSection = false;
            boolean isLastOfGoodsSection = false;
            // The same first-row and last-row checks as for comments, applied to the goods section
            // (key 2).
            int sectionPos = getPositionForSection(sectionIndex);
            if (sectionPos == position) {
                isFirstOfSection = true;
            }
            if (position == sectionPos + sectionSize(findSection(2)) - 1) {
                isLastOfGoodsSection = true;
            }

            if (isFirstOfSection) {
                goodsHolder.sectionTitle.setVisibility(View.VISIBLE);
                // The local array hides the field of the same name. It holds the title strings
                // from getSections, indexed by this row's section.
                String[] sections = getSections();
                goodsHolder.sectionTitle.setText(sections[sectionIndex]);
            } else {
                goodsHolder.sectionTitle.setVisibility(View.GONE);
                // moreView is already hidden in the GoodsHolder constructor. Here it is hidden
                // again on rows that are not first.
                goodsHolder.moreView.setVisibility(View.GONE);
            }

            if (isLastOfGoodsSection) {
                goodsHolder.divider.setVisibility(View.VISIBLE);
            } else {
                goodsHolder.divider.setVisibility(View.GONE);
            }

            // The card is bound fully here. The partial path in the payload bind uses bindPartial
            // instead.
            goodsHolder.getCard().bind(course);
        }
    }

    /**
     * Wraps one comment in a new list so addCommentsAt can insert it at index position of the
     * comment list.
     */
    public void addComment(ArticleComment comment, int position) {
        List<ArticleComment> list = new ArrayList<>(1);
        list.add(comment);
        addCommentsAt(list, position);
    }

    /**
     * sectionPosition is an index inside the comment list, not an adapter position. It is ignored
     * when the section is created from this list. The placeholder is removed on every call, even
     * for an empty list.
     */
    public void addCommentsAt(List<ArticleComment> commentList, int sectionPosition) {
        Pair<Integer, List> section = findSection(3);
        if (section == null) {
            section = new Pair<Integer, List>(3, commentList);
            Collections.sort(sections, sectionComparator);
            addSection(section);
        } else {
            section.second.addAll(sectionPosition, commentList);
        }

        removeSection(4);
    }

    /**
     * Adds comments after the existing ones, for example for a next page. It creates the section
     * from the caller's list when absent and always drops the placeholder.
     */
    public void appendComments(List<ArticleComment> commentList) {
        Pair<Integer, List> section = findSection(3);
        if (section == null) {
            section = new Pair<Integer, List>(3, commentList);
            Collections.sort(sections, sectionComparator);
            addSection(section);
        } else {
            section.second.addAll(commentList);
        }

        removeSection(4);
    }

    /**
     * Searches the comment section for the first comment with this id, or returns null when the
     * section or the id is missing.
     */
    public ArticleComment findComment(long id) {
        Pair<Integer, List> section = findSection(3);
        if (section != null && section.second != null) {
            List<ArticleComment> commentList = section.second;
            for (ArticleComment comment : commentList) {
                if (comment.id == id) {
                    return comment;
                }
            }
        }

        return null;
    }

    /**
     * Converts a comment's index in its section into an adapter position by adding the article and
     * goods row counts. A comment that is not found returns 0, which is also the article row's
     * position.
     */
    public int indexOfComment(ArticleComment comment) {
        Pair<Integer, List> section = findSection(3);
        if (section != null && section.second != null) {
            List<ArticleComment> commentList = section.second;
            for (int i = 0; i < commentList.size(); i ++) {
                if (commentList.get(i).id == comment.id) {
                    return sectionSize(findSection(1)) + sectionSize(findSection(2)) + i;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the item at a flat position by finding its section and indexing the section's list
     * at position minus the section start. It returns null past the last row.
     */
    public Object getItem2(int position) {
        int basePosition = 0;
        for (int i = 0; i < sections.size(); i ++) {
            if (position >= basePosition && position < basePosition + sectionSize(sections.get(i))) {
                Object o = sections.get(i).second;
                if (o instanceof List) {
                    return ((List) o).get(position - basePosition);
                }

                return o;
            }

            basePosition += sectionSize(sections.get(i));
        }

        return null;
    }

    /**
     * Goods row that adds a section title, a more link and a trailing divider to the parent's
     * goods card.
     */
    private class GoodsHolder extends GoodsListAdapter.GoodsViewHolder {
        TextView sectionTitle;
        TextView moreView;
        View divider;

        public GoodsHolder(View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.tv_section_title);
            moreView = itemView.findViewById(R.id.tv_more);
            moreView.setVisibility(View.GONE);
            divider = itemView.findViewById(R.id.divider);
            bind(new GoodsGroupViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, GoodsGroupListBean courseItem) {
                    // Opens the goods detail page with the item's id and two fixed page labels,
                    // then records the click event.
                    GoodsDetailActivity.launchWithPage(view.getContext(), courseItem.id, "内容详情页", "内容课程推荐");
                    onCourseClick(view, courseItem);
                }

            });
        }

        /**
         * Records the course-card click with the event tracker and does nothing else.
         */
        protected void onCourseClick(View view, GoodsGroupListBean courseItem) {
            UmengEventTracker.trackUmengEvent(mContext, "ArticleDetails_clickCourseCard");
        }
    }

    /**
     * Reads the article from position 0 and opens its author's page. It does nothing while no
     * article section exists.
     */
    private View.OnClickListener authorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArticleInfo articleInfo = (ArticleInfo) getItem2(0);
            if (articleInfo != null) {
                UmengEventTracker.trackUmengEvent(mContext, "ArticleDetails_clickWriter");
                ArticleAuthorDetailActivity.start(mContext, articleInfo.authorId);
            }
        }
    };

    /**
     * Sends the follow tap to the host listener. After the follow state changes, the host can
     * refresh the button with the "refresh_follow_state" payload.
     */
    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 关注
            listener.onFollowClick();
        }
    };

    /**
     * The default tag holds the comment and the keyed tag holds the bound position. Both are set
     * on every comment bind, so the int cast assumes a comment row was bound first.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArticleComment comment = (ArticleComment) v.getTag();
            int tagId =  (int) v.getTag(v.getId());

            // 点赞评论
            if (listener != null) {
                listener.onLikeClick(comment, tagId);
            }
        }
    };

    /**
     * Reads the comment set as the tag of firstCommentView, so a tap anywhere on the comment body
     * starts a reply to it.
     */
    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArticleComment comment = (ArticleComment) v.getTag();

            // 回复评论
            if (listener != null) {
                listener.onReplyClick(comment);
            }
        }
    };

    /**
     * Replaces any earlier listener. Passing null mutes replies and likes.
     */
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }
}
