/*
 * Builds the answer-review area under a homework question in one of two forms that the caller
 * chooses. setAnalyze shows the written explanation and the pictures of the first topic, with
 * stray quotes and blank lines removed, along with rectify and share buttons.
 * setCaseQuestionAnswer lists each sub-question of a case question with its type and its answer
 * status, and tapping a row opens CaseQuestionsAnswerActivity. Both methods first clear the
 * previous content, so calling either one again replaces what is shown instead of appending to it.
 * Button taps pass the homework id to mOnViewClickListener, which the caller sets and which may be
 * null.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.htmlparser.HtmlElement;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.zaltenex.newclass.studycenter.homework.activity.CaseQuestionsAnswerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class QuestionAnalyzeView extends LinearLayout {

    /**
     * Read at click time, so a listener set after setAnalyze still receives taps.
     */
    public OnViewClickListener mOnViewClickListener;

    public QuestionAnalyzeView(Context context) {
        super(context);
    }

    public QuestionAnalyzeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionAnalyzeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * homework.topicList must hold at least one topic; only the first topic is shown.
     */
    public void setAnalyze(final Homework homework) {
        removeAllViews();

        Homework.Topic topic = homework.topicList.get(0);
        ViewHolder holder = new ViewHolder();
        // Only qtype values 0 to 5 are shown; for any other value the view stays empty after
        // removeAllViews.
        if (topic.qtype == 0 || topic.qtype == 1 || topic.qtype == 2 || topic.qtype == 3 || topic.qtype == 4 || topic.qtype == 5) {
            holder.rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_analyze, null);
            holder.analyze_text_view = holder.rootView.findViewById(R.id.analyze_text_view);
            holder.analyze_picture_view = holder.rootView.findViewById(R.id.analyze_picture_view);
            View rectifyView = holder.rootView.findViewById(R.id.rectify_share_view);
            // The rectify and share row is hidden when the homework itself has type 6, which the
            // switch in setCaseQuestionAnswer labels as a case question.
            if (homework.qType == 6) {
                rectifyView.setVisibility(View.GONE);
            }
            holder.display_list_rectify = holder.rootView.findViewById(R.id.display_list_rectify);
            holder.share_to_friend = holder.rootView.findViewById(R.id.share_to_friend);

            holder.display_list_rectify.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onRectifyQuestionClick(homework.id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.share_to_friend.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onShareToFriendClick(homework.id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Text pieces are joined into one string, while image pieces are collected separately
            // for the picture grid.
            StringBuffer buffer = new StringBuffer();
            if (topic.analysisHtmlElements != null) {
                ArrayList<String> pictureList = new ArrayList<>();
                for (int index = 0; index < topic.analysisHtmlElements.size(); index++) {
                    HtmlElement item = topic.analysisHtmlElements.get(index);
                    if (item.type.equals("text")) {
                        // skip a lone quote at either end and repeated line breaks
                        if ((index == 0 || index == topic.analysisHtmlElements.size() - 1) && item.value.equals("\"")) {
                            continue;
                        }

                        // A newline piece that follows a buffer already ending in a newline is
                        // dropped, so three newline pieces in a row leave one.
                        if (item.value.equals("\n") && buffer.toString().endsWith("\n")) {
                            continue;
                        }
                        buffer.append(item.value);
                    } else if (item.type.equals("image")) {
                        pictureList.add(item.url);
                    }
                }

                // The grid's visibility is set only when analysisHtmlElements is not null;
                // otherwise it keeps the layout's default.
                if (pictureList.size() > 0) {
                    holder.analyze_picture_view.setVisibility(VISIBLE);
                    holder.analyze_picture_view.setImageData(pictureList);
                } else {
                    holder.analyze_picture_view.setVisibility(GONE);
                }
            }

            // A leading quote is removed only when no trailing quote closes it: a buffer of "abc
            // becomes abc, while "abc" stays as it is.
            if (!TextUtils.isEmpty(buffer.toString()) &&
                    buffer.toString().startsWith("\"") && !buffer.toString().endsWith("\"")) {
                buffer.replace(0, 1, "");
            }

            // Exactly one leading newline character and one trailing newline character are
            // stripped, not all surrounding whitespace.
            if (buffer.toString().startsWith("\n")) {
                buffer.replace(0, 1, "");
            }

            if (buffer.toString().endsWith("\n")) {
                buffer.replace(buffer.toString().length() - 1, buffer.toString().length(), "");
            }


            // If nothing is left after the cleanup, a fixed text saying that no explanation exists
            // yet is shown.
            holder.analyze_text_view.setText(""
                    + (TextUtils.isEmpty(buffer.toString()) ? "暂无解析" : buffer.toString()));
            addView(holder.rootView);
        }
    }

    public void setCaseQuestionAnswer(final Homework homework) {
        removeAllViews();

        // Unlike setAnalyze, this method takes its header, rows and buttons from the case-question
        // layout, and it always makes the rectify row visible.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_option_item_an_li, null);
        TextView caseTipText = rootView.findViewById(R.id.option_title);
        // The header tells how many sub-questions there are; for example, 3 topics give a prompt
        // naming 3 sub-questions.
        caseTipText.setText("本题共有" + homework.topicList.size() + "道小题，点击作答");
        addView(rootView);

        LinearLayout contentView = rootView.findViewById(R.id.child_question_item_view);
        for (int index = 0; index < homework.topicList.size(); index++) {
            Homework.Topic questionItem = homework.topicList.get(index);
            AnswerDetail answerDetail = questionItem.answerDetail;

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_option_item_an_li_item, null);
            // Each row carries its topic as its tag, and the click handler reads the topic back
            // from the clicked view.
            viewHolder.rootView.setTag(questionItem);
            viewHolder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Homework.Topic item = (Homework.Topic) v.getTag();
                    CaseQuestionsAnswerActivity.launch(getContext(), item, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.title = viewHolder.rootView.findViewById(R.id.title);
            viewHolder.answer_btn = viewHolder.rootView.findViewById(R.id.answer_btn);
            // Disabled so the button serves only as a status label.
            viewHolder.answer_btn.setEnabled(false);
            contentView.addView(viewHolder.rootView);

            String questionType = "";
            // An unknown qtype leaves the label empty, which gives a title such as "4. "; qtype 1
            // at index 0 gives "1. 多选题".
            switch (questionItem.qtype) {
                case 0:
                    questionType = "单选题";
                    break;
                case 1:
                    questionType = "多选题";
                    break;
                case 2:
                    questionType = "不定项题";
                    break;
                case 3:
                    questionType = "判断题";
                    break;
                case 4:
                    questionType = "填空题";
                    break;
                case 5:
                    questionType = "简答题";
                    break;
                case 6:
                    questionType = "案例题";
                    break;
            }
            viewHolder.title.setText((index + 1) + ". " + questionType);
            // Only isRight == 2 counts as correct, and any other value shows the wrong-answer
            // text; a missing answerDetail shows the not-answered text.
            if (answerDetail != null) {
                if (answerDetail.isRight == 2) {
                    viewHolder.answer_btn.setText("回答正确");
                } else {
                    viewHolder.answer_btn.setText("回答错误");
                }
            } else {
                viewHolder.answer_btn.setText("未作答");
            }
        }

        // These buttons are looked up on rootView, so they belong to the outer case layout and are
        // wired once, not once per row.
        View rectifyView = rootView.findViewById(R.id.rectify_share_view);
        rectifyView.setVisibility(View.VISIBLE);
        TextView displayListRectify = rootView.findViewById(R.id.display_list_rectify);
        TextView shareToFriend = rootView.findViewById(R.id.share_to_friend);

        displayListRectify.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onRectifyQuestionClick(homework.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareToFriend.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onShareToFriendClick(homework.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    private class ViewHolder {
        LinearLayout rootView;
        TextView title;
        TextView answer_btn;
        TextView analyze_text_view;
        QuestionGridImageView analyze_picture_view;
        TextView display_list_rectify;
        TextView share_to_friend;
    }

    public interface OnViewClickListener {
        void onRectifyQuestionClick(long moocTopicId);

        void onShareToFriendClick(long moocTopicId);
    }
}
