/*
 * Builds a video article card with a cover, duration, title with an optional stick icon, clickable
 * topic tags and an embedded list video item. Every constructor calls initViews, which inflates
 * the layout from getContentLayoutId and applies applyContentPadding. Subclasses override these
 * two hooks to change layout and padding, and callers then fill the card with bindVideo, bindTitle
 * and bindTopics.
 */
package com.zaltenex.newclass.discover.widget.article;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.ArticleTopic;
import com.zaltenex.newclass.discover.util.DiscoverIconSpans;
import com.zaltenex.newclass.discover.widget.TextViewFixTouchConsume;
import com.zaltenex.newclass.video.ListVideoItemView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.platform.widgets.VerticalCenterImageSpan;
import com.umeng.pro.TopicClickSpan;
import com.zaltenex.newclass.utils.DateUtils;

public class DiscoverBaseVideoArticleView extends ConstraintLayout {
    protected ImageView coverImage;
    /**
     * A 2 dp rounded-corner transform, built once in initViews and reused for every cover load.
     */
    protected RoundedCornersTransformation roundedTransform;
    TextView titleView;
    TextView durationView;
    /**
     * A fix-touch text view, so a tap on a topic tag is consumed while other taps are left
     * unconsumed.
     */
    TextViewFixTouchConsume topicView;
    ListVideoItemView videoItem;

    public DiscoverBaseVideoArticleView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DiscoverBaseVideoArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DiscoverBaseVideoArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Formats the duration and loads the cover only when longPic is set. It names the video item,
     * gives it the list position, and tags it with the position under tag_position and the article
     * as its default tag.
     */
    public void bindVideo(ArticleInfo articleInfo, int position) {
        String durationStr = DateUtils.formatVideoDuration(getContext(), articleInfo.getVideoDuration());
        durationView.setText(durationStr);
        // With an empty longPic, the cover is neither loaded nor hidden, so it keeps whatever
        // visibility and image it already had.
        if (!TextUtils.isEmpty(articleInfo.longPic)) {
            coverImage.setVisibility(VISIBLE);
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(articleInfo.longPic);
            // Center-cropping comes before rounding, so the corners are cut on the cropped frame.
            requestBuilder.transform(new BitmapTransformation[]{
                    new CenterCrop(getContext()),
                    roundedTransform
            });
            requestBuilder.placeholder(R.mipmap.discover_long_article_default_img);
            requestBuilder.dontAnimate();
            requestBuilder.into(coverImage);
        }
        videoItem.setName(articleInfo.title);
        videoItem.setListPosition(position);
        videoItem.setTag(R.id.tag_position, position);
        videoItem.setTag(articleInfo);
    }

    /**
     * Pads left and right by 15 dp only.
     */
    protected void applyContentPadding() {
        int padding = DensityUtils.dp2px(getContext(), 15.0F);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * The icon appears only for a stuck article when showStickIcon is true. Every other case shows
     * the plain title.
     */
    public void bindTitle(ArticleInfo articleInfo, boolean showStickIcon) {
        String title = articleInfo.title;
        if (articleInfo.isStick()) {
            if (showStickIcon) {
                VerticalCenterImageSpan stickImageSpan = DiscoverIconSpans.createIcon(getContext(), R.mipmap.discover_stick_type_icon);
                // Two leading spaces: the image span covers the first and the second separates the
                // icon from the text. Title "Hi" becomes "  Hi" with the icon over index 0.
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
            } else {
                titleView.setText(title);
            }
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Because constructors call this, overrides of getContentLayoutId and applyContentPadding run
     * before a subclass's own fields are initialized and must not rely on them.
     */
    protected void initViews() {
        // Inflating with attach set to true returns this view itself, so view.findViewById and
        // findViewById search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(getContentLayoutId(), this, true);
        coverImage = view.findViewById(R.id.item_discover_recommend_img);
        roundedTransform = new RoundedCornersTransformation(getContext(), DensityUtils.dp2px(getContext(), 2.0F), 0);
        titleView = view.findViewById(R.id.item_discover_recommend_title_view);
        durationView = view.findViewById(R.id.tv_video_duration);
        topicView = view.findViewById(R.id.topic_content);
        // topic_content must exist in every layout returned by getContentLayoutId, since it is
        // dereferenced here.
        topicView.setMovementMethod(TextViewFixTouchConsume.FixTouchLinkMovementMethod.getInstance());
        applyContentPadding();
        videoItem = findViewById(R.id.item_video_view);
    }

    protected int getContentLayoutId() {
        return R.layout.layout_discover_video_article_view;
    }

    /**
     * Joins non-empty topic names as "#name#" separated by single spaces, with a TopicClickSpan
     * over each tag including its # marks. Topics "A" and "B" give "#A# #B#", with spans over 0–3
     * and 4–7.
     */
    public void bindTopics(ArticleInfo articleInfo) {
        // #北上广深#   #上天入地#
        if (articleInfo.getArticleTopics() != null && articleInfo.getArticleTopics().size() > 0) {
            SpannableStringBuilder topicBuilder = new SpannableStringBuilder();
            boolean first = true;
            for (ArticleTopic articleTopic : articleInfo.getArticleTopics()) {
                // Empty names are skipped before first is checked, so a nameless leading topic
                // never leaves a stray separator.
                if (TextUtils.isEmpty(articleTopic.getTopicName())) continue;
                if (!first) {
                    topicBuilder.append(" ");
                } else {
                    first = false;
                }
                int spanStart = topicBuilder.length();
                topicBuilder.append("#" + articleTopic.getTopicName() + "#");
                topicBuilder.setSpan(new TopicClickSpan(articleTopic.getId()),
                        spanStart,
                        topicBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            topicView.setText(topicBuilder);
            topicView.setVisibility(VISIBLE);
        } else {
            // A null or empty list hides the view. If every name is empty, the view is shown with
            // empty text.
            topicView.setVisibility(GONE);
        }
    }
}
