/*
 * Supplies the bottom bar, question counter and question card shared by CS Pro question and paper
 * screens. Answer updates, blank-text changes, option changes and question refreshes all end in
 * refreshBottomBar, which each subclass implements to restyle the bar for the current answers.
 * onQuestionChanged redraws the position counter. showHomeworkGuide shows a one-page guide popup
 * gated by a preference flag, and onClick routes the exit label and the question card.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.homework.activity.BaseQuestionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.PopupController;

public abstract class CSProBaseQuestionAndPaperActivity extends BaseQuestionActivity {
    protected View bottomBar;
    protected TextView questionIndexView;
    protected View questionCardView;

    @Override
    protected void initViews() {
        super.initViews();
        // These ids must exist in every subclass layout, because the results are used without null
        // checks here and in refreshQuestions.
        bottomBar = findViewById(R.id.bottom_bar);
        questionCardView = findViewById(R.id.question_card_view);
        questionCardView.setOnClickListener(this);
        questionIndexView = findViewById(R.id.question_index_view);
    }

    @Override
    protected void onAnswerUpdated() {
        super.onAnswerUpdated();
        refreshBottomBar();
    }

    @Override
    protected void refreshQuestions() {
        super.refreshQuestions();
        // The bottom bar and the shadow are made visible only once questions are refreshed, and
        // the bar is then restyled for the loaded answers.
        bottomBar.setVisibility(View.VISIBLE);
        refreshBottomBar();
        View shadowView = findViewById(R.id.shadow);
        shadowView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onQuestionChanged() {
        // currentPosition is zero-based, so the label is one-based. For example, position 2 of 10
        // questions gives 3 / 10. end equals the index length, so both the 20dp size span and the
        // blue span cover only the 3, and the / 10 part keeps the view's own style.
        String index = String.valueOf(currentPosition + 1);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(index);
        int end = spannable.length();
        spannable.append(" / " + homeworkItems.size());
        spannable.setSpan(new AbsoluteSizeSpan(20, true), 0, index.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#24A0FF")), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        questionIndexView.setText(spannable);
    }

    @Override
    protected void showHomeworkGuide() {
        CommonPreferences pref = CommonPreferences.getInstance();
        // The guide shows only when consumeFlag returns false for this key. A finishing activity
        // skips it so that no popup is attached to a closing window.
        if (!pref.consumeFlag("TAG_SHOW_CSPRO_QUESTION_GUIDE")) {
            if (isFinishing()) {
                return;
            }

            final View rootView = findViewById(R.id.root_view);
            if (rootView != null) {
                // Posting to rootView defers the popup to a later pass of the UI thread queue,
                // after the current layout work, so rootView can act as its anchor.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        ContentPopupWindow.showProvider(CSProBaseQuestionAndPaperActivity.this, rootView, new ContentPopupWindow.ViewProvider() {
                            @Override
                            public View createView(final PopupController controller, int index) {
                                View contentView = null;
                                // Only index 0 yields a view, and its next button is relabelled
                                // and set to dismiss the popup. Any other index returns null.
                                if (index == 0) {
                                    contentView = getLayoutInflater().inflate(R.layout.homework_guide_layout0, null);
                                    TextView btnNext = (TextView) contentView.findViewById(R.id.btn_next);
                                    btnNext.setText("完成");
                                    btnNext.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            controller.dismissPopup();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }
                                return contentView;
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // There is no super.onClick call here. Only the exit label and the question card are
        // handled, and subclasses handle their own ids after calling this method.
        if (id == R.id.left_text) {
            handleExit();
        } else if (id == R.id.question_card_view) {
            showHomeworkCard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onOptionBlankContentChange(String content) {
        super.onOptionBlankContentChange(content);
        refreshBottomBar();
    }

    @Override
    public void onOptionSelectedChange(boolean filledIn) {
        super.onOptionSelectedChange(filledIn);
        refreshBottomBar();
    }

    /**
     * Called after answers, blank text or option selections change and after questions refresh.
     * Implementations restyle the bar for the current state and must only use views bound by
     * initViews.
     */
    protected abstract void refreshBottomBar();

}
