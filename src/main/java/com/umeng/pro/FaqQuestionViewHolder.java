/*
 * Shows one question in a FAQ detail list: the source badge, a "second category > category" path,
 * the title, the asker, the creation time, the knowledge point, attached images and a link to the
 * question's source. The constructor looks up every child view, attaches an image adapter to the
 * grid and sends taps on the source link to the listener. bind does all per-item work and ignores
 * any object that is not a FAQQuestionDetailInfo. Long content appears truncated, with an expand
 * control that keeps the image grid hidden until it is tapped. The expanded flag lives on the
 * holder and persists across bind calls.
 */
package com.umeng.pro;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;
import com.zaltenex.newclass.faq.adapter.FAQDetailListAdapter;
import com.zaltenex.newclass.faq.adapter.FAQListImageAdapter;
import com.zaltenex.newclass.faq.ui.FAQQuestionTypeView;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.lorlanex.android.platform.widgets.SectionViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FaqQuestionViewHolder extends SectionViewHolder {


    public GridView imageGrid;
    public FAQListImageAdapter imageAdapter;

    public FAQQuestionTypeView questionTypeView;
    public TextView examNameView;
    public TextView contentView;
    public TextView titleView;
    public TextView timeView;
    public TextView ownerView;
    public TextView seeSourceView;
    public TextView expandView;
    public TextView knowledgeView;
    public View seeSourceContainer;

    /**
     * This may be null; the source click checks it before calling.
     */
    private final FAQDetailListAdapter.DetailActionListener listener;
    /**
     * A value of 2 turns on the live, recorded-lesson and textbook source labels. Any other value
     * offers the link only for question sources.
     */
    private int sourceType;
    /**
     * Passed to FrequencyFormatter.formatText as the line limit for the content preview.
     */
    private int maxLines;
    /**
     * Set to true while the shortened text is showing, and back to false once the full text is
     * shown, whether by a null formatter result or by the expand tap.
     */
    private boolean expanded = false;

    public FaqQuestionViewHolder(@NonNull View itemView, FAQDetailListAdapter.DetailActionListener listener, int sourceType, int maxLines) {
        super(itemView);
        this.questionTypeView = itemView.findViewById(R.id.question_type);
        this.examNameView = itemView.findViewById(R.id.text_exam_name);
        this.contentView = itemView.findViewById(R.id.text_question_content);
        this.titleView = itemView.findViewById(R.id.text_question_title);
        this.timeView = itemView.findViewById(R.id.text_question_time);
        this.ownerView = itemView.findViewById(R.id.text_question_owner);
        this.seeSourceView = itemView.findViewById(R.id.text_see_source);
        this.expandView = itemView.findViewById(R.id.text_expand);
        this.knowledgeView = itemView.findViewById(R.id.text_question_knowledge_name);

        this.seeSourceContainer = itemView.findViewById(R.id.fl_see_source_container);

        imageGrid = itemView.findViewById(R.id.image_grid);
        imageAdapter = new FAQListImageAdapter(itemView.getContext());

        this.listener = listener;
        this.sourceType = sourceType;
        this.maxLines = maxLines;

        imageGrid.setAdapter(imageAdapter);

        // Set once per holder, so it reads the listener field at tap time and carries no item
        // data.
        seeSourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (FaqQuestionViewHolder.this.listener != null) {
                    FaqQuestionViewHolder.this.listener.onSourceClick();
                }
                // The analytics helper records the click after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void bind(@NotNull Object item) {
        if (item instanceof FAQQuestionDetailInfo) {
            FAQQuestionDetailInfo questionDetailInfo = (FAQQuestionDetailInfo) item;
            questionTypeView.setSource(questionDetailInfo.source);
            // With sourceType 2, live and recorded sources show the link only when not expired,
            // and question sources always show it. Any other source hides the container but still
            // sets the textbook label.
            if (sourceType == 2) {
                if (questionDetailInfo.source.equals("live")) {
                    if (questionDetailInfo.isExpired) {
                        seeSourceContainer.setVisibility(View.GONE);
                    } else {
                        seeSourceContainer.setVisibility(View.VISIBLE);
                    }
                    seeSourceView.setText("查看直播");
                } else if (questionDetailInfo.source.equals("record")) {
                    if (questionDetailInfo.isExpired) {
                        seeSourceContainer.setVisibility(View.GONE);
                    } else {
                        seeSourceContainer.setVisibility(View.VISIBLE);
                    }
                    seeSourceView.setText("查看录播");
                } else if (questionDetailInfo.source.equals("question")) {
                    seeSourceContainer.setVisibility(View.VISIBLE);
                    seeSourceView.setText("查看试题");
                } else {
                    seeSourceContainer.setVisibility(View.GONE);
                    seeSourceView.setText("查看教材");
                }
            } else {
                // Outside sourceType 2, only question sources get the link.
                if (questionDetailInfo.source.equals("question")) {
                    seeSourceContainer.setVisibility(View.VISIBLE);
                    seeSourceView.setText("查看试题");
                } else {
                    seeSourceContainer.setVisibility(View.GONE);
                }
            }
            // Each name prefers the server field and falls back to the local category table. If
            // neither gives a name, that part stays empty. Example: second category "X" and
            // category "Y" show "X > Y".
            String secondCategoryName = "";
            if (TextUtils.isEmpty(questionDetailInfo.second_category_name)) {
                Category category = DaoManager.getInstance().getCategoryDao().findCategory(questionDetailInfo.second_category);
                if (category != null) {
                    secondCategoryName = category.name;
                }
            } else {
                secondCategoryName = questionDetailInfo.second_category_name;
            }
            String categoryName = "";
            if (TextUtils.isEmpty(questionDetailInfo.category_name)) {
                Category category = DaoManager.getInstance().getCategoryDao().findCategory(questionDetailInfo.category_id);
                if (category != null) {
                    categoryName = category.name;
                }
            } else {
                categoryName = questionDetailInfo.category_name;
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(secondCategoryName + " > ");
            SpannableString spannableString = new SpannableString(categoryName);
            // Only the category part is colored; the prefix keeps the view's own text color.
            spannableString.setSpan(new ForegroundColorSpan(0xFF2A2C34), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannableString);
            examNameView.setText(stringBuilder);
            titleView.setText(questionDetailInfo.title);

            String contentText = questionDetailInfo.content.text;
            // A non-null result is shown in place of the full text, together with the expand
            // control. A null result shows the whole content and the images.
            String lineText = FrequencyFormatter.formatText(contentView, maxLines, 2, contentText, 10);
            // Both non-null branches produce the same view state; the second also records expanded
            // as true.
            if (expanded && lineText != null) {
                expandView.setVisibility(View.VISIBLE);
                contentView.setText(lineText);
                imageGrid.setVisibility(View.GONE);
            } else if (lineText != null) {
                expanded = true;
                expandView.setVisibility(View.VISIBLE);
                contentView.setText(lineText);
                imageGrid.setVisibility(View.GONE);
            } else {
                expanded = false;
                expandView.setVisibility(View.GONE);
                contentView.setText(contentText);
                imageGrid.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind so it captures this item's contentText. A tap
            // shows the full text, hides the control and reveals the images.
            expandView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    expanded = false;
                    expandView.setVisibility(View.GONE);
                    contentView.setText(contentText);
                    imageGrid.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            ownerView.setText("提问者：" + questionDetailInfo.user_name);
            // The time uses the adapter's shared date format.
            timeView.setText(FAQDetailListAdapter.dateFormat.format(questionDetailInfo.created_time));
            List<String> pictures = questionDetailInfo.content.images;
            // Images are loaded into the adapter even while the grid is hidden, so expanding
            // reveals them without another bind. An empty list replaces the previous item's
            // pictures.
            if (pictures != null && pictures.size() > 0) {
                imageAdapter.setData(questionDetailInfo.content.images);
                // The expand control gets its icon only when the question has pictures.
                expandView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_faq_expand, 0, 0, 0);
            } else {
                imageAdapter.setData(new ArrayList<String>());
            }
            // The knowledge line is hidden when the name is empty and otherwise shown with a fixed
            // prefix.
            if (TextUtils.isEmpty(questionDetailInfo.knowledge_name)) {
                knowledgeView.setVisibility(View.GONE);
            } else {
                knowledgeView.setVisibility(View.VISIBLE);
                knowledgeView.setText("知识点：" + questionDetailInfo.knowledge_name);
            }
        }

    }
}
