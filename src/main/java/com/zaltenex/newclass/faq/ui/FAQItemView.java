/*
 * Binds one FAQ question to a list row: the source label, the exam category name, the title, the
 * time, the like and collection counts, and a preview of the teacher's reply. setContent picks one
 * of three states: frozen, unanswered or answered. In each state it sets every reply-related badge
 * and mask, so binding the same view to another item leaves nothing behind from the last one. For
 * an answered item, the reply text is measured with a StaticLayout to decide whether to show the
 * detail mask, along with the image and audio indicators.
 */
package com.zaltenex.newclass.faq.ui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.velrono.data.server.faq.entity.FAQQuestionContent;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 问答箱的列表item
 */
public class FAQItemView extends RelativeLayout {

    FAQQuestionTypeView questionType;
    TextView examName;
    TextView questionContent;
    TextView replyContent;
    TextView questionTime;
    TextView likeCount;
    TextView collectionCount;

    TextView adoptTag;
    TextView teacherReply;
    TextView unreadReply;
    ImageView imageMask;
    TextView detailMask;

    public FAQItemView(Context context) {
        super(context);
        initViews();
    }

    public FAQItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FAQItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Subclasses may return another layout; it must contain every id looked up in initViews,
     * because setContent uses the fields without null checks.
     */
    protected int getLayoutResourceId() {
        return R.layout.layout_faq_item;
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);
        questionType = view.findViewById(R.id.question_type);
        examName = view.findViewById(R.id.text_exam_name);
        questionContent = view.findViewById(R.id.text_question_content);
        replyContent = view.findViewById(R.id.text_reply_content);
        questionTime = view.findViewById(R.id.text_question_time);
        likeCount = view.findViewById(R.id.text_like_count);
        collectionCount = view.findViewById(R.id.text_collection_count);

        adoptTag = (TextView) view.findViewById(R.id.tv_adopt);
        teacherReply = (TextView) view.findViewById(R.id.teacher_reply);
        unreadReply = (TextView) view.findViewById(R.id.tv_unread_reply);
        detailMask = (TextView) view.findViewById(R.id.tv_detail_mask);
        imageMask = (ImageView) view.findViewById(R.id.iv_image_mask);
    }

    public void setContent(FAQQuestion item) {
        // item.source must not be null, because FAQQuestionTypeView calls equals on it.
        questionType.setSource(item.source);

        String name;
        // The name carried by the item wins; otherwise the category is looked up locally by id,
        // falling back to an empty label when none is found.
        if (!TextUtils.isEmpty(item.category_name)) {
            name = item.category_name;
        } else {
            Category category = DaoManager.getInstance().getCategoryDao().findCategory(item.category_id);
            name = category != null ? category.name : "";
        }
        examName.setText(name);
        // Frozen is checked first, so a frozen question shows the frozen message even if it has an
        // answer.
        if (item.is_frozen == 1) {
            replyContent.setText("问题已冻结");
            teacherReply.setVisibility(View.GONE);
            adoptTag.setVisibility(View.GONE);
            unreadReply.setVisibility(View.GONE);
            detailMask.setVisibility(View.GONE);
            imageMask.setVisibility(View.GONE);
        } else if (item.status == 0 || item.question_answer == null) {
            replyContent.setText("暂无老师回答");
            teacherReply.setVisibility(View.GONE);
            adoptTag.setVisibility(View.GONE);
            unreadReply.setVisibility(View.GONE);
            detailMask.setVisibility(View.GONE);
            imageMask.setVisibility(View.GONE);
        } else {
            // Answered: start with only the teacher badge visible, then turn on the unread badge
            // (only for the asking user's own unread answer), the adopted tag and the masks as the
            // answer calls for them.
            teacherReply.setVisibility(View.VISIBLE);
            adoptTag.setVisibility(View.GONE);
            unreadReply.setVisibility(View.GONE);
            detailMask.setVisibility(View.GONE);
            imageMask.setVisibility(View.GONE);

            // 学生是否有未读回答
            if (item.user_id == AccountUtils.getUserId() && item.question_answer.is_read == 0) {
                unreadReply.setVisibility(View.VISIBLE);
            }

            // 是否被采纳
            if (item.question_answer.is_best == 1) {
                adoptTag.setVisibility(View.VISIBLE);
            }

            // If content is null or its text is empty, replyContent is left empty.
            replyContent.setText("");
            FAQQuestionContent content = item.question_answer.content;
            if (content != null) {
                String str = content.text;
                if (!TextUtils.isEmpty(str)) {
                    // Html.fromHtml turns the reply's markup into plain text; block elements leave
                    // trailing newlines, which the loop strips so they neither show as blank lines
                    // nor count as lines below, e.g. "<p>ok</p>" ends as "ok".
                    String htmlText = Html.fromHtml(str).toString();
                    while (htmlText.endsWith("\n")) {
                        htmlText = htmlText.substring(0, htmlText.length() - 1);
                    }
                    // The layout is never drawn; it only counts how many lines the text would take
                    // with replyContent's paint at this view's current width, with no extra line
                    // spacing.
                    StaticLayout layout;
                    // From API 23 the Builder is used; older releases only have the constructor,
                    // given the same alignment and spacing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        StaticLayout.Builder builder = StaticLayout.Builder.obtain(htmlText, 0, htmlText.length(), replyContent.getPaint(), getWidth());
                        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0, 1.0f);
                        layout = builder.build();
                    } else {
                        layout = new StaticLayout(htmlText, replyContent.getPaint(),
                                getWidth(),
                                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    }
                    // The row shows the stripped plain text, not the original HTML.
                    SpannableStringBuilder html = new SpannableStringBuilder();
                    html.append(htmlText);
                    // Audio, an image, or more than three measured lines show the detail mask;
                    // e.g. five lines of plain text show it with no icon, while a one-line reply
                    // with audio shows it with the audio icon.
                    if (item.question_answer.content.hasAudio() || item.question_answer.content.hasImage() || layout.getLineCount() > 3) {
                        if (item.question_answer.content.hasImage()) {
                            imageMask.setVisibility(View.VISIBLE);
                        }

                        detailMask.setVisibility(View.VISIBLE);
                        if (item.question_answer.content.hasAudio()) {
                            detailMask.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.faq_ic_audio, 0, 0, 0);
                        } else {
                            // Clearing the icon matters because a rebound view may still carry the
                            // audio icon from an earlier item.
                            detailMask.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                    replyContent.setText(html);
                }
            }
        }

        questionContent.setText(Html.fromHtml(item.title));
        String timeString = dateFormat.format(item.created_time);
        questionTime.setText(timeString);

        // With no answer the like count shows as "0"; the collection count comes from the question
        // itself.
        String likeString = item.question_answer != null ? FormatUtils.formatCount(item.question_answer.like_num) : "0";
        likeCount.setText(likeString);
        String collectionString = FormatUtils.formatCount(item.collection_num);
        collectionCount.setText(collectionString);
    }

}
