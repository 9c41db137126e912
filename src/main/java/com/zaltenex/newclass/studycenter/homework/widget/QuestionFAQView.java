/*
 * Shows a preview of FAQ questions: it displays the first question of the list with a "查看全部" count
 * link, or an empty-state view when the list is empty. Taps on more, ask and the item are
 * forwarded to an optional listener. The shown question is kept in faqQuestion, so the like and
 * collect counter methods can update it in place and redraw the item. Those updates only take
 * effect after setFAQQuestionList has run and only when the given id matches.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.ui.FAQItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuestionFAQView extends LinearLayout {

    /**
     * Callbacks for the three tappable parts; the item callback receives the question currently
     * held.
     */
    public interface onEventListener {

        public void onMoreClick();

        public void onAskClick();

        public void onItemClick(FAQQuestion question);
    }

    /**
     * May stay null; taps are then still tracked but otherwise ignored.
     */
    private onEventListener mOnEventListener;
    ViewHolder holder;
    /**
     * The first question of the last non-empty list; the counter methods compare its id before
     * changing anything.
     */
    FAQQuestion faqQuestion;

    public QuestionFAQView(Context context) {
        super(context);
    }

    public QuestionFAQView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionFAQView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list must not be null. totalNum is only shown in the "查看全部" label and need not equal
     * list.size().
     */
    public void setFAQQuestionList(List<FAQQuestion> list, int totalNum) {

        removeAllViews();
        holder = new ViewHolder();

        holder.rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_faq_view, null);
        holder.faq_question_loading_view = (View) holder.rootView.findViewById(R.id.faq_question_loading_view);
        holder.faq_itemview = (FAQItemView) holder.rootView.findViewById(R.id.faq_itemview);
        holder.text_no_faq_question = (View) holder.rootView.findViewById(R.id.text_no_faq_question);
        holder.text_ask = (TextView) holder.rootView.findViewById(R.id.text_ask);
        holder.text_more = (TextView) holder.rootView.findViewById(R.id.text_more);

        // Hidden because the data has already arrived when this is called.
        holder.faq_question_loading_view.setVisibility(GONE);
        addView(holder.rootView);

        // The empty state hides the item and the more link, but the ask button stays visible and
        // clickable.
        if (list.size() == 0) {
            holder.text_no_faq_question.setVisibility(VISIBLE);
            holder.faq_itemview.setVisibility(GONE);
            holder.text_more.setVisibility(GONE);

        } else {

            faqQuestion = list.get(0);
            holder.text_no_faq_question.setVisibility(GONE);
            holder.faq_itemview.setVisibility(VISIBLE);
            holder.faq_itemview.setContent(faqQuestion);
            holder.text_more.setVisibility(VISIBLE);
            holder.text_more.setText("查看全部 " + totalNum);

        }

        // The listener is read at click time, so setOnEventListener may be called before or after
        // this method.
        holder.text_more.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnEventListener != null)
                    mOnEventListener.onMoreClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.text_ask.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnEventListener != null)
                    mOnEventListener.onAskClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // faqQuestion is read when the tap happens, so the callback gets the object with any
        // counter changes applied.
        holder.faq_itemview.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnEventListener != null)
                    mOnEventListener.onItemClick(faqQuestion);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private class ViewHolder {
        LinearLayout rootView;
        View faq_question_loading_view;
        FAQItemView faq_itemview;
        View text_no_faq_question;
        TextView text_ask;
        TextView text_more;
    }

    public void setOnEventListener(onEventListener profile) {
        this.mOnEventListener = profile;
    }

    /**
     * Adds likeMe to the like count held on question_answer, for example 3 + 1 = 4, then redraws
     * the item. Collect counts are stored on the question itself instead.
     */
    public void increaseLikeNumber(long faqId, int likeMe){
        if(faqQuestion!= null && faqQuestion.id == faqId){
            if(faqQuestion.question_answer != null){
                faqQuestion.question_answer.like_num += likeMe;
            }
            // holder is null until setFAQQuestionList has run. A non-null faqQuestion implies it
            // has, but the check keeps the redraw guarded.
            if(holder != null){
                holder.faq_itemview.setContent(faqQuestion);
            }
        }

    }

    public void decreaseLikeNumber(long faqId, int likeMe){
        if(faqQuestion!= null && faqQuestion.id == faqId){
            if(faqQuestion.question_answer != null){
                faqQuestion.question_answer.like_num -= likeMe;
            }
            if(holder != null){
                holder.faq_itemview.setContent(faqQuestion);
            }
        }

    }

    /**
     * Adds collectNum to the question's own collection_num; no nested object is involved, so no
     * further null check is done.
     */
    public void increseCollectNumber(long faqId, int collectNum){
        if(faqQuestion!= null && faqQuestion.id == faqId){
            faqQuestion.collection_num += collectNum;
            if(holder != null){
                holder.faq_itemview.setContent(faqQuestion);
            }
        }
    }

    /**
     * Subtracts without a lower bound; the caller is responsible for passing amounts that keep the
     * count meaningful.
     */
    public void decreaseCollectNumber(long faqId, int collectNum){
        if(faqQuestion!= null && faqQuestion.id == faqId){
            faqQuestion.collection_num -= collectNum;
            if(holder != null){
                holder.faq_itemview.setContent(faqQuestion);
            }
        }
    }
}
