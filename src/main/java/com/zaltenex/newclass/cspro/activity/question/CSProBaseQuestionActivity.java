/*
 * Builds the shared behaviour of CS Pro question screens on top of the paper base.
 * readIntentExtras pulls the category, knowledge and parent-resource context, and initViews wires
 * the bottom-bar middle text and the collect button to the activity's onClick.
 * createQuestionFragment hands that context to every page. Favourite callbacks update
 * collectResults first, post a collect event, then redraw the button, and page changes redraw it
 * too. logQuestionStudy sends a study log built from the same context through a presenter created
 * with the activity.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProAssistKitFeedbackBean;
import com.velrono.data.server.cspro.entity.CSProQuestionStudyLog;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.zaltenex.newclass.cspro.activity.CSProAssisKitActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.QuestionStudyLogPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for CS Pro question screens. It carries the category and knowledge context from the
 * launching intent into each question fragment, the assist kit and the study logs. It also keeps
 * the collect button in step with collectResults.
 */
public abstract class CSProBaseQuestionActivity extends CSProBaseQuestionAndPaperActivity {
    protected TextView bottomBarMiddleText;
    protected TextView collectText;
    protected ImageView studyKitView;
    /**
     * The category and knowledge ids stay -1 when the launching intent omits them, because
     * readIntentExtras uses -1 as the default for each.
     */
    protected int categoryId = -1;
    protected int secondCategoryId = -1;
    protected int knowledgeId = -1;
    protected String knowledgeName;
    /**
     * Filled by subclasses from submit feedback and read when analysis mode decides whether to
     * show the assist kit.
     */
    protected List<CSProAssistKitFeedbackBean> assistKitFeedbackList;

    protected CSProResource parentResource;//记录跳转的资源最小信息
    /**
     * Built once per activity instance from the CS Pro API and used only by logQuestionStudy.
     */
    protected QuestionStudyLogPresenter studyLogPresenter = new QuestionStudyLogPresenter(ApiManager.getInstance().getCSProApi());

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        categoryId = getIntent().getIntExtra("category_id", -1);
        secondCategoryId = getIntent().getIntExtra("second_category_id", -1);
        knowledgeId = getIntent().getIntExtra("knowledgeId", -1);
        knowledgeName = getIntent().getStringExtra("knowledgeName");
        // Null when the intent has no parent_resource; logQuestionStudy then sends the log without
        // a resource id or resource type.
        parentResource = getIntent().getParcelableExtra("parent_resource");
    }

    @Override
    protected void initViews() {
        // super.initViews runs first so the base bottom-bar views are bound. bottomBarMiddleText
        // must be assigned before refreshBottomBar, because subclasses style it there.
        super.initViews();
        bottomBarMiddleText = findViewById(R.id.bottom_bar_middle_text);
        bottomBarMiddleText.setOnClickListener(this);
        collectText = findViewById(R.id.text_collect);
        collectText.setOnClickListener(this);
        studyKitView = findViewById(R.id.view_study_kit);
        refreshBottomBar();
    }

    @Override
    protected void showAnalyzeMode() {
        super.showAnalyzeMode();
        refreshBottomBar();
        updateTitle();
    }

    /**
     * Label and colour follow the collected state of the question now on screen. Callers must
     * update collectResults before calling this.
     */
    protected void refreshCollectButton() {
        // The colours are opaque ARGB values: blue for the collected label and dark grey
        // otherwise.
        if (isCollected(getCurrentHomeworkId())) {
            collectText.setText("已收藏");
            collectText.setTextColor(0xFF24A0FF);
        } else {
            collectText.setText("收藏");
            collectText.setTextColor(0xFF2A2C34);
        }
    }

    @Override
    protected void onPageChanged(int oldCurrentPosition, int newCurrentPosition) {
        super.onPageChanged(oldCurrentPosition, newCurrentPosition);
        refreshCollectButton();
    }

    @Override
    public void onAddFavoriteSuccess(long id) {
        // collectResults may be null. In that case only the event and the redraw happen, and the
        // button shows whatever isCollected reports.
        if (collectResults != null) {
            collectResults.put(id, true);
        }
        // Tells EventBus subscribers that a collected state changed; the event carries no question
        // id.
        postCollectEvent();
        refreshCollectButton();
    }

    @Override
    public void onRemoveFavoriteSuccess(long id) {
        if (collectResults != null) {
            collectResults.put(id, false);
        }
        postCollectEvent();
        refreshCollectButton();
    }

    @Override
    protected CSProQuestionViewFragment createQuestionFragment(int position) {
        // Each page gets the question at position plus the shared context. This activity is its
        // option-selected and orientation listener, so it can restyle the bottom bar and hide it
        // in landscape.
        CSProQuestionViewFragment fragment = CSProQuestionViewFragment.newInstance();
        fragment.setQuestionInfo(homeworkItems.get(position));
        fragment.setOnAnswerListener(answerListener);
        fragment.setSourceType(sourceType);
        fragment.setKnowledgeId(knowledgeId);
        fragment.setKnowledgeName(knowledgeName);
        fragment.setSecondCategoryId(secondCategoryId);
        fragment.setCategoryId(categoryId);
        fragment.setOnOptionSelectedListener(this);
        fragment.setGoodsId(goodsId);
        fragment.setScreenOrientationChangeListener(this);
        return fragment;
    }

    public void showAssistKit(final List<CSProAssistKitFeedbackBean> feedbackList) {
        if (studyKitView != null) {
            studyKitView.setVisibility(View.VISIBLE);
            studyKitView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicks with a null or empty list do nothing beyond tracking. The list is
                    // cast to ArrayList, so callers must pass an ArrayList or the click throws
                    // ClassCastException.
                    if (feedbackList != null && feedbackList.size() > 0) {
                        CSProAssisKitActivity.start(CSProBaseQuestionActivity.this, categoryId, secondCategoryId, goodsId, knowledgeId, knowledgeName, (ArrayList<CSProAssistKitFeedbackBean>) feedbackList);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // super.onClick handles the exit label and the question card; this level adds the collect
        // toggle.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.text_collect) {
            toggleFavorite();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onScreenToHorizontal() {
        super.onScreenToHorizontal();
        // The bottom bar is hidden in landscape and restored by onScreenToVertical.
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onScreenToVertical() {
        super.onScreenToVertical();
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void postCollectEvent() {
        MessageBuilder event = MessageBuilder.create(EventType.CSPRO_ON_QUESTION_COLLECT_EVENT);
        EventBus.getDefault().post(event);
    }

    protected void logQuestionStudy(long userAnswerId, int type) {
        // The category and, when known, the parent resource identify where the study happened.
        // Type and answer id come from the caller; for example, the consolidation screen sends
        // type 5 with the server's answer id after a submit.
        CSProQuestionStudyLog log = new CSProQuestionStudyLog();
        log.setCategoryId(categoryId);
        if (null != parentResource) {
            log.setResourceId(parentResource.getResourceId());
            log.setResourceType(parentResource.getResourceType());
        }
        log.setType(type);
        log.setAnswerId(userAnswerId);
        studyLogPresenter.uploadStudyLog(log);
    }
}
