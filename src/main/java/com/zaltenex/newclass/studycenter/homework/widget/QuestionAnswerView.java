/*
 * Renders the answer block for one homework topic, rebuilding its children on each setAnswer call.
 * For qtype 0 to 3, a single row shows the correct option and the student's answer, and the answer
 * background is coloured by whether it was judged right. For qtype 4 and 5, addOneAnswer adds one
 * row per entry of topic.optionList, or a single row when that list is empty. Each row shows the
 * student's answer, an icon and the stripped correct answer. The static helpers parse the stored
 * JSON answer and join answer lists for comparison and display. Any other qtype leaves the view
 * empty.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.htmlparser.HtmlElement;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.QuestionAnswerDetail;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerView extends LinearLayout {

    public QuestionAnswerView(Context context) {
        super(context);
    }

    public QuestionAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnswer(Homework.Topic topic) {

        // Clearing first makes repeated calls replace the previous rendering instead of stacking
        // rows.
        removeAllViews();
        ViewHolder holder = new ViewHolder();
        AnswerDetail answerDetail = topic.answerDetail;
        QuestionAnswerDetail questionAnswerDetail = topic.questionAnswerDetail;
        // 选择题
        if (topic.qtype == 0 || topic.qtype == 1 || topic.qtype == 2 || topic.qtype == 3) {

            // Fills questionAnswerDetail.answerStr from last_answer so the checks below can
            // compare it with topic.answerOption.
            parseAnswerStr(questionAnswerDetail);

            // Inflating with a null parent means the layout_* attributes on the layout's root are
            // ignored; addView later gives it default LinearLayout params.
            holder.rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_answer_select, null);
            holder.user_answer = holder.rootView.findViewById(R.id.user_answer);
            holder.right_answer = holder.rootView.findViewById(R.id.right_answer);
            // A server judgement wins when present: only isRight == 2 gets the correct colour, and
            // every other value gets the wrong colour.
            if (answerDetail != null) {
                if (answerDetail.isRight == 2) {// 正确
                    holder.user_answer.setBackgroundColor(Color.parseColor("#31b066"));
                } else {
                    holder.user_answer.setBackgroundColor(Color.parseColor("#e04d2c"));
                }
            } else {
                // Without a judgement, correctness is worked out locally, either from the parsed
                // answerStr or from the comma-joined user answer. Both are compared exactly with
                // answerOption, so "A,C" matches but "C,A" or "AC" does not.
                if (questionAnswerDetail != null) {
                    if (!TextUtils.isEmpty(questionAnswerDetail.answerStr)) {
                        if (questionAnswerDetail.answerStr.equals(topic.answerOption)) {
                            holder.user_answer.setBackgroundColor(Color.parseColor("#31b066"));
                        } else {
                            holder.user_answer.setBackgroundColor(Color.parseColor("#e04d2c"));
                        }
                    } else {
                        AppLogger.error("", "get last question answer error : " + questionAnswerDetail.last_answer);
                        if (topic.userAnswer != null && topic.userAnswer.answer != null
                                && topic.userAnswer.answer.size() > 0) {
                            if (transformAnswersToAnswerString(topic.userAnswer.answer).equals(topic.answerOption)) {// 正确
                                holder.user_answer.setBackgroundColor(Color.parseColor("#31b066"));
                            } else {
                                holder.user_answer.setBackgroundColor(Color.parseColor("#e04d2c"));
                            }
                        } else {
                            holder.user_answer.setBackgroundColor(Color.parseColor("#e04d2c"));
                        }
                    }
                } else {
                    holder.user_answer.setBackgroundColor(Color.parseColor("#e04d2c"));
                }
            }

            // "正确答案\n" is 5 characters, so the spans starting at index 5 style only the answer
            // text. For answerOption "B" the span covers index 5 to 6.
            SpannableString spannableString = new SpannableString("正确答案\n" + topic.answerOption);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new RelativeSizeSpan(1.4f),
                    5,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.right_answer.setText(spannableString);

            // The default is a single space so the text after the newline is never empty and the
            // span range 5..length stays non-empty. Sources are tried in order: user answer, then
            // server answer list, then parsed answerStr.
            String answers = " ";
            if (topic.userAnswer != null && topic.userAnswer.answer != null && topic.userAnswer.answer.size() > 0) {
                answers = getStringAnswer(topic.userAnswer.answer);
            } else if (answerDetail != null && answerDetail.answer != null && answerDetail.answer.size() > 0) {
                answers = getStringAnswer(answerDetail.answer);
            } else if (questionAnswerDetail != null && !TextUtils.isEmpty(questionAnswerDetail.answerStr)) {
                answers = questionAnswerDetail.answerStr;
            }

            // Display uses getStringAnswer, which concatenates without commas, so ["A","C"] shows
            // as "AC" even though comparison used "A,C".
            spannableString = new SpannableString("你的答案\n" + answers);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new RelativeSizeSpan(1.4f),
                    5,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.user_answer.setText(spannableString);
            //填充解析路径
            StringBuffer analysisText = new StringBuffer();
            if (topic.analysisHtmlElements != null) {
                for (HtmlElement element : topic.analysisHtmlElements) {
                    if (element.type.equals("text")) {
                        if (!element.value.equals("\n") || !analysisText.toString().endsWith("\n")) {
                            analysisText.append(element.value);
                        }
                    }
                }
            }
            addView(holder.rootView);
        } // 填空题 or 解答题
        else if (topic.qtype == 4 || topic.qtype == 5) {
            if (topic.optionList != null && topic.optionList.size() > 0) {//复杂的填空题
                for (int i = 0; i < topic.optionList.size(); i++) {
                    // One holder is reused for every row; that works because each rootView is
                    // added before the next call overwrites the holder's fields.
                    addOneAnswer(topic, holder, i);
                }
            } else {
                addOneAnswer(topic, holder, 0);
            }
        }
    }

    /**
     * Builds and appends one answer row for blank number index, which counts from 0.
     */
    private void addOneAnswer(Homework.Topic topic, ViewHolder holder, int index) {
        AnswerDetail answerDetail = topic.answerDetail;
        QuestionAnswerDetail questionAnswerDetail = topic.questionAnswerDetail;
        holder.rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_answer_fill_blank, null);
        holder.user_answer = (TextView) holder.rootView.findViewById(R.id.user_answer);
        holder.right_answer = (TextView) holder.rootView.findViewById(R.id.right_answer);
        holder.answer_title = (TextView) holder.rootView.findViewById(R.id.answer_title);
        holder.answer_image = (ImageView) holder.rootView.findViewById(R.id.answer_image);

        if (topic.qtype == 5) {
            holder.answer_title.setVisibility(GONE);
        } else {
            // The label counts from 1, so index 0 shows "填空1".
            holder.answer_title.setText("填空" + (index + 1));
        }

        // The answer is picked by index from the user's list, then from the server list. It then
        // falls back to the raw last_answer string, which is the same for every index, and finally
        // to a single space.
        String answerStr;
        if (topic.userAnswer != null && topic.userAnswer.answer != null && topic.userAnswer.answer.size() > index) {
            answerStr = topic.userAnswer.answer.get(index);
        } else if (answerDetail != null) {
            if (answerDetail.answer != null && answerDetail.answer.size() > index) {
                answerStr = answerDetail.answer.get(index);
            } else {
                if (questionAnswerDetail != null) {
                    answerStr = questionAnswerDetail.last_answer;
                } else {
                    answerStr = " ";
                }
            }

        } else {
            if (questionAnswerDetail != null) {
                answerStr = questionAnswerDetail.last_answer;
            } else {
                answerStr = " ";
            }
        }

        SpannableString spannableString = new SpannableString("您的答案：" + answerStr);

        // Here only isRight == 0 counts as wrong. Any other value shows the right icon, and a
        // missing answerDetail shows the wrong icon.
        if (answerDetail != null) {
            if (answerDetail.isRight == 0) {
                holder.answer_image.setImageResource(R.drawable.icon_wrong);
            } else {
                holder.answer_image.setImageResource(R.drawable.icon_right);
            }
        } else {
            holder.answer_image.setImageResource(R.drawable.icon_wrong);
        }
        holder.user_answer.setText(spannableString);

        // The correct answer comes from the option at the same index and stays empty when the list
        // is shorter. Html.fromHtml removes markup before FrequencyFormatter.format is applied.
        String rightAnswer = "";
        if (topic.optionList != null && topic.optionList.size() > index) {
            rightAnswer = topic.optionList.get(index).content;
        }
        spannableString = new SpannableString("正确答案：" + FrequencyFormatter.format(Html.fromHtml(rightAnswer).toString()));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        // "正确答案：" is 5 characters, so the grey span covers the label only and leaves the answer in
        // the default colour.
        spannableString.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.right_answer.setText(spannableString);
        addView(holder.rootView);
    }


    /**
     * Mutates the given detail in place. Backslashes are removed so an escaped string such as
     * [\"A\",\"C\"] parses as a JSON string array, giving answers [A, C] and answerStr "A,C". A
     * null or empty last_answer leaves both fields untouched, and malformed JSON makes Gson throw
     * out of this method.
     */
    public static void parseAnswerStr(QuestionAnswerDetail questionAnswerDetail) {
        if (questionAnswerDetail == null || TextUtils.isEmpty(questionAnswerDetail.last_answer)) {
            return;
        }
        String answerJson = questionAnswerDetail.last_answer.replace("\\", "");
        Gson gson = new Gson();
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
        };
        List<String> answerList = (List<String>) gson.fromJson(answerJson, typeToken.getType());

        // Gson returns null for JSON that is just null. An empty list then gives answerStr "".
        if (answerList == null) {
            answerList = new ArrayList<>();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answerList.size(); i++) {
            sb.append(answerList.get(i));
            if (i < answerList.size() - 1) {
                sb.append(",");
            }
        }
        questionAnswerDetail.answers = answerList;
        questionAnswerDetail.answerStr = sb.toString();
    }

    /**
     * Joins with commas and no trailing separator, for example ["A","B"] becomes "A,B". An empty
     * list gives "". Callers check for null and size before calling.
     */
    public static String transformAnswersToAnswerString(List<String> answerList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answerList.size(); i++) {
            sb.append(answerList.get(i));
            if (i < answerList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Concatenates with no separator. An all-empty result becomes " " so the caller's span after
     * the newline still has a character to style.
     */
    public static String getStringAnswer(List<String> answerList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answerList.size(); i++) {
            sb.append(answerList.get(i));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return sb.toString() + " ";
        } else {
            return sb.toString();
        }
    }

    /**
     * Holds the views of the row currently being built; fields are overwritten for every row.
     */
    private class ViewHolder {
        LinearLayout rootView;
        TextView user_answer;
        TextView right_answer;
        TextView answer_title;
        ImageView answer_image;
    }
}
