/*
 * Renders a homework question's answer area as child rows and reads the learner's answers back
 * from them. Each setOptions call first clears the existing rows, then inflates one row per choice
 * option, per blank or, for a case question, per sub-question. Each row is recorded in optionList
 * through an OptionItem that is also set as the root view's tag, so click handlers can recover it.
 * Choice rows toggle a selected state on their checkbox image, blank rows report typing through
 * OnOptionSelectedListener, and sub-question rows open CaseQuestionsAnswerActivity. getAnswers
 * walks optionList in order; because addNormalOption reads isShowAnalyze while building each row,
 * calling setAnalyzed(true) before setOptions leaves new choice rows without click handlers.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.htmlparser.HtmlElement;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.zaltenex.newclass.studycenter.homework.activity.CaseQuestionsAnswerActivity;
import com.zaltenex.newclass.utils.CollectionUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;

public class QuestionOptionView extends LinearLayout {

    /**
     * Notified of choice toggles and blank text edits; it may be null, and every call site checks
     * for that.
     */
    private OnOptionSelectedListener onOptionSelectedListener;
    /**
     * Told when a choice option arrives without parsed content.
     */
    private OptionErrorListener optionErrorListener;
    /**
     * Rows in display order; each row's itemPosition equals its index at insertion, and type 4
     * uses the current size as the blank index.
     */
    private ArrayList<OptionItem> optionList = new ArrayList<>();
    /**
     * When true, choice rows built afterwards get no click listener.
     */
    private boolean isShowAnalyze = false;

    public QuestionOptionView(Context context) {
        super(context);
    }

    public QuestionOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据题型绘制选项；题型5只显示一个填空框，并回填用户已有答案
     */
    public void setOptions(Homework.Topic topic, int questionType) {
        // Clearing first makes repeated calls replace rows instead of appending, and it keeps the
        // blank index used by addOption starting at 0.
        clearOptions();

        // Type 5 (labelled a short-answer type in the case list below) gets a single blank
        // prefilled from the first stored answer only, e.g. stored ["x","y"] prefills "x".
        if (questionType == 5) {
            String fillBlankAnswer = null;
            if (topic.userAnswer != null && !CollectionUtils.isEmpty(topic.userAnswer.answer)) {
                fillBlankAnswer = topic.userAnswer.answer.get(0);
            }
            addFillBlankOption(true, fillBlankAnswer);
        } else {
            // Every option goes through addOption with the same stored answer, which decides
            // between a choice row and a blank.
            for (int i = 0; i < topic.optionList.size(); i++) {
                Homework.Option questionOption = topic.optionList.get(i);
                addOption(questionType, questionOption, topic.userAnswer);
            }

        }
    }

    /**
     * Case-question layout: one header plus one clickable row per sub-topic nested in the header;
     * these rows have neither a checkbox nor a fill view, so getAnswers returns an empty list for
     * them.
     */
    public void setOptions(Homework homework) {
        clearOptions();


        // Inflated with a null parent, so layout_ attributes on the XML root are not applied; the
        // title reads "This question has N sub-questions, tap to answer".
        LinearLayout detailA = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_question_option_item_an_li, null);
        ((TextView) detailA.findViewById(R.id.option_title)).setText("本题共有" + homework.topicList.size() + "道小题，点击作答");
        addView(detailA);

        LinearLayout detailB = (LinearLayout) detailA.findViewById(R.id.child_question_item_view);
        for (int i = 0; i < homework.topicList.size(); i++) {
            Homework.Topic topic = homework.topicList.get(i);
            OptionItem optionItem = new OptionItem();
            optionItem.itemPosition = optionList.size();
            optionItem.rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_question_option_item_an_li_item, null);
            optionItem.title = optionItem.rootView.findViewById(butterknife.R.id.title);
            optionItem.answer_btn = optionItem.rootView.findViewById(R.id.answer_btn);
            // The tag set below lets the shared listener find which sub-topic to open.
            optionItem.rootView.setOnClickListener(onCaseOptionItemClickListener);
            optionItem.topic = topic;
            optionItem.rootView.setTag(optionItem);
            optionItem.questionType = topic.qtype;
            detailB.addView(optionItem.rootView);
            optionList.add(optionItem);

            // An unlisted qtype keeps the empty label, so its title reads just "3. ".
            String questionTypeStr = "";
            switch (topic.qtype) {
                case 0:
                    questionTypeStr = "单选题";
                    break;
                case 1:
                    questionTypeStr = "多选题";
                    break;
                case 3:
                    questionTypeStr = "判断题";
                    break;
                case 4:
                    questionTypeStr = "填空题";
                    break;
                case 5:
                    questionTypeStr = "简答题";
                    break;
                case 6:
                    questionTypeStr = "案例题";
                    break;
                case 2:
                    questionTypeStr = "不定项题";
                    break;
            }
            // Numbering is 1-based: the first sub-topic with qtype 0 shows "1. 单选题".
            optionItem.title.setText((i + 1) + ". " + questionTypeStr);
            // A sub-topic counts as answered once any stored answer exists; the button is then
            // disabled and reads "已作答".
            if (topic.userAnswer == null || topic.userAnswer.answer == null || topic.userAnswer.answer.size() <= 0) {
                optionItem.answer_btn.setEnabled(true);
                optionItem.answer_btn.setText("未作答");
            } else {
                optionItem.answer_btn.setEnabled(false);
                optionItem.answer_btn.setText("已作答");
            }

        }


    }

    private View.OnClickListener onCaseOptionItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the OptionItem set while building the row, so no index lookup is needed.
            OptionItem clickeditem = (OptionItem) v.getTag();
            CaseQuestionsAnswerActivity.launch(getContext(), clickeditem.topic, false);
        }
    };

    /**
     * For type 4, each blank is prefilled with the stored answer at its own position.
     */
    public void addOption(int questionType, Homework.Option questionOption, HomeworkAnswer userAnswer) {

        // Every type other than 4 becomes a selectable choice row.
        if (questionType != 4) {
            addNormalOption(questionType, questionOption, userAnswer);
        } else {
            String fillBlankAnswer = null;
            // The row count is the blank's position because setOptions cleared the list and adds
            // one row per option, e.g. the third blank sees size 2 and reads answer.get(2); blanks
            // beyond the stored answers stay empty.
            int blankIndex = optionList.size();
            if (userAnswer != null && !CollectionUtils.isEmpty(userAnswer.answer) && blankIndex < userAnswer.answer.size()) {
                fillBlankAnswer = userAnswer.answer.get(blankIndex);
            }
            addFillBlankOption(false, fillBlankAnswer);
        }
    }

    private void addNormalOption(int questionType, Homework.Option questionOption, HomeworkAnswer userAnswer) {
        OptionItem optionItem = new OptionItem();
        optionItem.itemPosition = optionList.size();
        optionItem.rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_question_option_item, null);
        optionItem.optionCheckbox = optionItem.rootView.findViewById(R.id.option_checkbox);
        optionItem.optionTitle = optionItem.rootView.findViewById(R.id.option_title);
        optionItem.optionContentText = optionItem.rootView.findViewById(R.id.option_content_text);
        optionItem.optionContentPicture = optionItem.rootView.findViewById(R.id.option_content_picture);
        // selectOptionListener reads the item back from this tag.
        optionItem.rootView.setTag(optionItem);
        optionItem.questionType = questionType;
        optionItem.questionOption = questionOption;

        // Text and picture stay hidden until the content loop finds something for them.
        initViewState(optionItem);
        addView(optionItem.rootView);
        optionList.add(optionItem);

        // Read at build time; rows built while analysis is shown are never clickable.
        if (!isShowAnalyze) {
            optionItem.rootView.setOnClickListener(selectOptionListener);
        }

        // Types 0 and 3 get the single-choice icon, 1 and 2 the multi-choice icon; any other type
        // keeps the layout's default background.
        switch (questionType) {
            case 0:
            case 3:
                optionItem.optionCheckbox.setBackgroundResource(R.drawable.checkbox_single_question);
                break;
            case 1:
            case 2:
                optionItem.optionCheckbox.setBackgroundResource(R.drawable.checkbox_multi_question);
                break;
            default:
                break;
        }

        // An empty seq leaves the layout's own title text.
        if (!TextUtils.isEmpty(questionOption.seq)) {
            optionItem.optionTitle.setText(questionOption.seq + ": ");
        }

        if (questionOption.contentHtmlElements != null) {
            StringBuffer optionContent = new StringBuffer();
            ArrayList<String> imageList = new ArrayList<>();
            for (HtmlElement htmlElement : questionOption.contentHtmlElements) {
                if (htmlElement.type.equals("text")) {
                    // 跳过连续的换行
                    if (htmlElement.value.equals("\n") && optionContent.toString().endsWith("\n")) {
                        continue;
                    }
                    optionContent.append(htmlElement.value);
                    optionItem.optionContentText.setVisibility(VISIBLE);
                } else if (htmlElement.type.equals("image")) {
                    imageList.add(htmlElement.url);
                }

                // Picture and text are refreshed after every element, so what shows is the state
                // after the last one.
                if (imageList.size() > 0) {
                    optionItem.optionContentPicture.setVisibility(VISIBLE);
                    optionItem.optionContentPicture.setImageData(imageList);
                }
                optionItem.optionContentText.setText(optionContent.toString());
            }
        } else {
            // With no content list the row is still added, its text and picture stay hidden, and
            // the error listener is told.
            AppLogger.error("question", "onOptionInfoError ---");
            onOptionInfoError();
        }

        // Preselects this row when any stored answer equals its seq, e.g. stored ["A","C"] selects
        // rows A and C.
        if (userAnswer != null && userAnswer.answer != null) {
            for (String answer : userAnswer.answer) {
                if (answer.equals(questionOption.seq)) {
                    optionItem.optionCheckbox.setSelected(true);
                }
            }
        }
    }

    /**
     * Always tagged type 4, even for the single type-5 blank, so selectOptionListener never
     * handles these rows because they get no click listener.
     */
    private void addFillBlankOption(boolean isJustOneBlank, String userAnswer) {
        OptionItem optionItem = new OptionItem();
        optionItem.itemPosition = optionList.size();
        optionItem.rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_question_option_item_fill_blank, null);
        optionItem.optionFillView = optionItem.rootView.findViewById(R.id.question_option_fill_view);
        optionItem.rootView.setTag(optionItem);
        optionItem.questionType = 4;

        if (!TextUtils.isEmpty(userAnswer)) {
            optionItem.optionFillView.setText(userAnswer);
        } else {
            if (isJustOneBlank) {
                optionItem.optionFillView.setHint("请输入您的答案");
            } else {
                // Numbered from the rows already present, e.g. the second blank's hint asks for
                // blank 2.
                optionItem.optionFillView.setHint("请输入第" + (optionList.size() + 1) + "个空的答案");
            }
        }
        // Attached after the prefill, so filling in a stored answer does not notify the listener.
        optionItem.optionFillView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable ss) {
                if (onOptionSelectedListener != null) {
                    // Passes only this blank's full text, without its index; getAnswers gives all
                    // blanks together.
                    onOptionSelectedListener.onOptionBlankContentChange(ss.toString());
                }
            }
        });
        addView(optionItem.rootView);
        optionList.add(optionItem);
    }

    public void setAnalyzed(boolean isShowAnalyze) {
        if (this.isShowAnalyze != isShowAnalyze) {
            // Only a false-to-true change strips listeners; switching back to false reattaches
            // none, so existing rows stay unclickable.
            if (isShowAnalyze) {
                for (OptionItem optionItem : optionList) {
                    // A non-null checkbox marks choice rows; sub-question rows keep their click
                    // listener.
                    if (optionItem.optionCheckbox != null) {
                        optionItem.rootView.setOnClickListener(null);
                    }
                }
            }
        }
        this.isShowAnalyze = isShowAnalyze;
    }

    public void clearOptions() {
        // Every child view is a row in optionList, so an empty list means no views to remove.
        if (optionList.size() > 0) {
            optionList.clear();
            removeAllViews();
        }
    }

    /**
     * Choice rows add their seq when selected; blank rows add only non-empty text, so blanks "",
     * "x" give ["x"].
     */
    public ArrayList<String> getAnswers() {
        ArrayList<String> answerList = new ArrayList<String>();
        for (int i = 0; i < optionList.size(); i++) {
            OptionItem optionItem = optionList.get(i);
            if (optionItem.optionCheckbox != null && optionItem.optionCheckbox.isSelected()) {
                answerList.add(optionItem.questionOption.seq);
            } else if (optionItem.optionFillView != null && !TextUtils.isEmpty(optionItem.optionFillView.getText().toString())) {
                answerList.add(optionItem.optionFillView.getText().toString());
            }

        }
        return answerList;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        this.onOptionSelectedListener = onOptionSelectedListener;
    }

    public void setOptionErrorListener(OptionErrorListener optionErrorListener) {
        this.optionErrorListener = optionErrorListener;
    }

    /**
     * Both hidden until addNormalOption finds text or images for them.
     */
    private void initViewState(OptionItem item) {
        item.optionContentText.setVisibility(GONE);
        item.optionContentPicture.setVisibility(GONE);
    }

    private void onOptionInfoError() {
        if (optionErrorListener != null) {
            optionErrorListener.onOptionInfoError();
        }
    }

    /**
     * State of one row; which fields are filled depends on the builder that made it, and the
     * others stay null.
     */
    private class OptionItem {
        int itemPosition;
        View rootView; // 选项根布局
        ImageView optionCheckbox; // 选项左侧图标
        TextView optionTitle; // 选项标题ABCD
        TextView optionContentText; // 选项内容文字
        QuestionGridImageView optionContentPicture; // 选项内容图片
        EditText optionFillView; // 填空题选项
        int questionType; // 题目类型
        Homework.Option questionOption; // 选项信息

        TextView title;
        TextView answer_btn;
        Homework.Topic topic;
    }

    private OnClickListener selectOptionListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            OptionItem clickedItem = (OptionItem) v.getTag();

            // Types 0 and 3 behave as single choice: clear every row, then select the clicked one;
            // other types toggle just the clicked row.
            switch (clickedItem.questionType) {
                case 0:
                case 3:
                    // Every row here has a checkbox, since only addNormalOption attaches this
                    // listener and one setOptions call builds one kind of row.
                    for (OptionItem optionItem : optionList) {
                        optionItem.optionCheckbox.setSelected(false);
                    }
                    clickedItem.optionCheckbox.setSelected(true);
                    break;
                default:
                    clickedItem.optionCheckbox.setSelected(!clickedItem.optionCheckbox.isSelected());
                    break;
            }
            if (onOptionSelectedListener != null) {
                // Reports the clicked row's new state, which is always true for single choice.
                onOptionSelectedListener.onOptionSelectedChange(clickedItem.optionCheckbox.isSelected());
            }
        }
    };

    public interface OnOptionSelectedListener {
        /**
         * 选项选中状态变化通知，回传被点击选项当前是否选中
         */
        void onOptionSelectedChange(boolean isSelected);

        /**
         * 填空题填空内容通知
         */
        void onOptionBlankContentChange(String answerContent);
    }

    public interface OptionErrorListener {
        void onOptionInfoError();
    }

}
