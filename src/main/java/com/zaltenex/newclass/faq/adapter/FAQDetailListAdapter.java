/*
 * Lists the detail of one FAQ question as sections. setDetailInfo stores the detail and has
 * FaqDetailSectionBuilder turn it into sections, and each section's view type then picks one of
 * four holders. Question, reply and complaint holders each bind the whole stored detail, while the
 * remaining holder binds a single item with its index inside its section. Holders receive the
 * action listener when they are created, so setListener should be called before the list first
 * shows rows.
 */
package com.zaltenex.newclass.faq.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.SectionedAdapter;
import com.lorlanex.android.platform.widgets.SectionViewHolder;
import com.umeng.pro.FaqDetailSectionBuilder;
import com.umeng.pro.ComplaintViewHolder;
import com.umeng.pro.FaqMoreReplyViewHolder;
import com.umeng.pro.FaqQuestionViewHolder;
import com.umeng.pro.FaqReplyViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FAQDetailListAdapter extends SectionedAdapter {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    protected Context context;

    private FAQQuestionDetailInfo detailInfo;
    private DetailActionListener listener;

    /**
     * Only the value 2 is checked: it makes setDetailInfo pass true to the section builder, and
     * the value also goes to the question holder.
     */
    private int questionType = 1;
    private int contentWidth = 0;

    public FAQDetailListAdapter(Context context, int questionType) {
        this.context = context;
        // Width left for question content: the screen width minus a 15dp margin on each side. For
        // example, a 1080px screen at density 3 gives about 1080 − 2 × 45 = 990px.
        this.contentWidth = DensityUtils.getDisplayWidth(this.context) - DensityUtils.dip2px(this.context, 15.0F) * 2;
        this.questionType = questionType;
    }

    public void setDetailInfo(FAQQuestionDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        // The stored detail is what the question, reply and complaint holders bind, so it and the
        // sections are replaced together.
        setSections(FaqDetailSectionBuilder.create(detailInfo,questionType == 2).build());
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 1, 2 and 4 map to question, reply and complaint rows; every other type falls
        // through to the more-reply row, which gets no listener.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_faq_item_question, null);
            return new FaqQuestionViewHolder(view, listener, questionType, contentWidth);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_faq_item_reply, null);
            return new FaqReplyViewHolder(view, listener);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_faq_question_complaint, null);
            return new ComplaintViewHolder(view, listener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_faq_item_more_reply, null);
            return new FaqMoreReplyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        if (holder instanceof FaqQuestionViewHolder) {
            ((FaqQuestionViewHolder) holder).bind(detailInfo);
        } else if (holder instanceof FaqReplyViewHolder) {
            ((FaqReplyViewHolder) holder).bind(detailInfo);
        } else if (holder instanceof ComplaintViewHolder) {
            ((ComplaintViewHolder) holder).bind(detailInfo);
        } else {
            // The index inside the section is this position minus the section's first position; if
            // the section starts at 5, position 7 binds as index 2.
            int section = getSectionForPosition(position);
            int sectionPosition = getPositionForSection(section);
            FaqMoreReplyViewHolder sectionHolder = (FaqMoreReplyViewHolder)holder;
            sectionHolder.bind(getItem(position), position, position - sectionPosition);
        }
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    public interface DetailActionListener {
        void onAskClick();
        void onLikeClick();
        void onComplaintClick();
        void onSourceClick();
        void onAcceptClick();
    }

    /**
     * Converts HTML to plain text and trims every trailing newline, which the conversion can leave
     * after block tags; "a\n\n" becomes "a", and text made only of newlines becomes empty.
     */
    public static void setHtmlText(TextView content, String contentText) {
        String htmlText = Html.fromHtml(contentText).toString();
        while (htmlText.endsWith("\n")) {
            htmlText = htmlText.substring(0, htmlText.length() - 1);
        }
        content.setText(htmlText);
    }

}
