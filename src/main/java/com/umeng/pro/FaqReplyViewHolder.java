/*
 * Renders the answer section of a question-detail screen inside a sectioned list. The constructor
 * looks up each child view once, wires the like label to the listener given by the detail adapter,
 * attaches an image adapter to the grid and starts with the audio view hidden. bind picks one of
 * three states from the question data: frozen, still awaiting a reply, or answered. The first two
 * reuse one placeholder view with a different text and icon through showNoReplyState, while the
 * answered state calls showReplyState and then fills the name, time, badge, like count, content,
 * images and the first audio clip.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestionContent;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;
import com.zaltenex.newclass.faq.adapter.FAQDetailListAdapter;
import com.zaltenex.newclass.faq.adapter.FAQListImageAdapter;
import com.zaltenex.newclass.faq.ui.FAQAudioView;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.SectionViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FaqReplyViewHolder extends SectionViewHolder {
    public CircleImageView avatarView;
    public TextView teacherNameView;
    public TextView replyContentView;
    public TextView replyTimeView;
    public TextView likeCountView;
    public TextView replyStatusView;
    public GridView imageGridView;
    /**
     * Created once in the constructor, so each bind only swaps the grid's data instead of building
     * a new adapter.
     */
    public FAQListImageAdapter imageAdapter;
    public View noReplyView;
    public TextView noReplyTextView;
    /**
     * Package-private, unlike the other views; it is hidden on creation and shown again only when
     * the bound answer carries at least one audio clip.
     */
    FAQAudioView audioView;

    public FaqReplyViewHolder(@NonNull View itemView, FAQDetailListAdapter.DetailActionListener listener) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatar);
        teacherNameView = itemView.findViewById(R.id.text_teacher_name);
        replyContentView = itemView.findViewById(R.id.text_reply_content);
        replyTimeView = itemView.findViewById(R.id.text_reply_time);
        likeCountView = itemView.findViewById(R.id.text_like_count);
        replyStatusView = itemView.findViewById(R.id.reply_status);
        // The listener is checked for null on each click, so a holder built without a listener
        // still has a clickable label that only reports the click to the analytics helper.
        likeCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageGridView = itemView.findViewById(R.id.image_grid);
        imageAdapter = new FAQListImageAdapter(itemView.getContext());
        imageGridView.setAdapter(imageAdapter);
        noReplyView = itemView.findViewById(R.id.view_no_reply);
        noReplyTextView = itemView.findViewById(R.id.text_no_reply);
        audioView = itemView.findViewById(R.id.audio_view);
        audioView.setVisibility(View.GONE);
    }

    public void bind(@NotNull Object object) {
        // Objects of any other type are ignored, leaving the views as the previous bind left them.
        if (object instanceof FAQQuestionDetailInfo) {
            FAQQuestionDetailInfo faqQuestionDetailInfo = (FAQQuestionDetailInfo) object;
            // The frozen flag is tested first, so a frozen question shows the frozen placeholder
            // even when it already has an answer.
            if (faqQuestionDetailInfo.is_frozen == 1) {
                noReplyTextView.setText("该问题包含敏感内容，已被冻结");
                noReplyTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_faq_question_frozen,
                        0, 0, 0);
                showNoReplyState();
            } else if (faqQuestionDetailInfo.status == 0 || faqQuestionDetailInfo.question_answer == null) {
                // 没有回复
                noReplyTextView.setText("老师正在回复中...");
                noReplyTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_faq_question_replying,
                        0, 0, 0);
                showNoReplyState();
            } else {
                // 有回复
                showReplyState();
                // Reached only when the question is not frozen, status is non-zero and
                // question_answer is non-null; showReplyState runs first so the fields filled
                // below are visible, and the time uses the detail adapter's shared date format.
                replyTimeView.setText("回答于" + FAQDetailListAdapter.dateFormat.format(faqQuestionDetailInfo.question_answer.created_time));
                teacherNameView.setText(faqQuestionDetailInfo.question_answer.user_name + "老师");
                if (faqQuestionDetailInfo.question_answer.is_best == 1) {
                    // showReplyState has just made the badge visible, so this branch keeps it only
                    // when is_best is 1 and hides it otherwise.
                    replyStatusView.setVisibility(View.VISIBLE);
                } else {
                    replyStatusView.setVisibility(View.GONE);
                }
                if (faqQuestionDetailInfo.question_answer.haveLiked == 1) {
                    likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.faq_ic_liked, 0, 0, 0);
                } else {
                    likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.faq_ic_like, 0, 0, 0);
                }
                String likeText;
                // Zero or negative counts show the plain like label; 10000 and above are shown in
                // units of ten thousand using integer division, so 25300 becomes 2 followed by the
                // ten-thousand character; counts in between are shown exactly.
                if (faqQuestionDetailInfo.question_answer.like_num <= 0) {
                    likeText = "点赞";
                } else if (faqQuestionDetailInfo.question_answer.like_num >= 10000) {
                    likeText = faqQuestionDetailInfo.question_answer.like_num / 10000 + "万";
                } else {
                    likeText = String.valueOf(faqQuestionDetailInfo.question_answer.like_num);
                }
                likeCountView.setText(likeText);
                // The question id is kept on the like label as its tag and is replaced on every
                // answered bind.
                likeCountView.setTag(faqQuestionDetailInfo.id);
                FAQDetailListAdapter.setHtmlText(replyContentView, faqQuestionDetailInfo.question_answer.content.text);
                List<String> images = faqQuestionDetailInfo.question_answer.content.images;
                // showReplyState does not touch the image grid or the audio view, so both branches
                // here set their visibility explicitly; only a non-empty image list shows the
                // grid.
                if (images != null && images.size() > 0) {
                    imageAdapter.setData(faqQuestionDetailInfo.question_answer.content.images);
                    imageGridView.setVisibility(View.VISIBLE);
                } else {
                    imageGridView.setVisibility(View.GONE);
                }
                List<FAQQuestionContent.FAQAudio> audios = faqQuestionDetailInfo.question_answer.content.audios;
                if (audios != null && audios.size() > 0) {
                    audioView.setVisibility(View.VISIBLE);
                    // Only the first clip in the list is used; it is tied to an AudioTrack keyed
                    // by the answer id and to the shared AudioPlayer instance.
                    audioView.setAudio(faqQuestionDetailInfo.question_answer.content.audios.get(0));
                    audioView.setMetaData(new AudioTrack(faqQuestionDetailInfo.question_answer.id));
                    audioView.setAudioPlayerManager(AudioPlayer.getInstance());
                } else {
                    audioView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the answerer, time, like and badge views, the content text, image grid and audio view,
     * and shows the placeholder.
     */
    public void showNoReplyState() {
        avatarView.setVisibility(View.GONE);
        replyContentView.setVisibility(View.GONE);
        imageGridView.setVisibility(View.GONE);
        audioView.setVisibility(View.GONE);
        teacherNameView.setVisibility(View.GONE);
        replyTimeView.setVisibility(View.GONE);
        likeCountView.setVisibility(View.GONE);
        replyStatusView.setVisibility(View.GONE);

        noReplyTextView.setVisibility(View.VISIBLE);
        noReplyView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the placeholder and shows the answerer, content, time, like and badge views; the image
     * grid and audio view are left for bind to decide, and bind adjusts the badge right after.
     */
    public void showReplyState() {
        avatarView.setVisibility(View.VISIBLE);
        replyContentView.setVisibility(View.VISIBLE);
        teacherNameView.setVisibility(View.VISIBLE);
        replyTimeView.setVisibility(View.VISIBLE);
        likeCountView.setVisibility(View.VISIBLE);
        replyStatusView.setVisibility(View.VISIBLE);

        noReplyTextView.setVisibility(View.GONE);
        noReplyView.setVisibility(View.GONE);
    }

}
