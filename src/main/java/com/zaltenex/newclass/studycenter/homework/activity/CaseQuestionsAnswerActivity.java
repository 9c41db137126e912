/*
 * Shows one case-analysis topic in the question pager it inherits from BaseQuestionActivity.
 * launch passes the topic and an analyze flag, and readIntentExtras reads them back along with
 * other extras that fall back to defaults. loadQuestionData wraps the single topic in a Homework
 * inside one HomeworkCardItem and refreshes the pager. The start time is taken in onCreate.
 * handleExit stamps that start time and an end time onto the topic and broadcasts it on
 * "action_case_question_finish". postAnswers and loadHomeworkList are empty here, so this class
 * posts no answers itself.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.zaltenex.newclass.utils.AccountUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.HomeworkCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例分析题
 */
public class CaseQuestionsAnswerActivity extends BaseQuestionActivity {
    protected TextView pageCountView;
    /**
     * Set in onCreate before super.onCreate runs, so the span sent on exit also covers the
     * screen's setup.
     */
    private long startTime3;
    private long endTime;


    /**
     * Only "topic" and "isShowAnalyze" are put, so sourceType, openType and questionType read as 1
     * and title reads as null. FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an
     * application context, start this screen.
     */
    public static void launch(Context context, Homework.Topic topic, boolean isShowAnalyze) {
        Intent intent = new Intent(context, CaseQuestionsAnswerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topic", topic);
        intent.putExtra("isShowAnalyze", isShowAnalyze);
        context.startActivity(intent);
    }
    @Override
    protected void readIntentExtras() {
        sourceType = getIntent().getIntExtra("sourceType", 1);
        title = getIntent().getStringExtra("title");
        openType = getIntent().getIntExtra("openType", 1);
        questionType = getIntent().getIntExtra("questionType", 1);
        currentTopic = (Homework.Topic) getIntent().getSerializableExtra("topic");
        // The analyze flag is stored as isFinished and defaults to false. loadQuestionData copies
        // it into the card item's finished field.
        isFinished = getIntent().getBooleanExtra("isShowAnalyze", false);
    }
    @Override
    protected void initViews() {
        super.initViews();
        // The layout may lack this view, hence the null checks here and in onQuestionChanged. It
        // stays invisible until onQuestionChanged first shows it.
        pageCountView = (TextView) findViewById(R.id.select_homework);
        if (pageCountView != null) {
            pageCountView.setVisibility(View.INVISIBLE);
            pageCountView.setOnClickListener(this);
        }
    }

    @Override
    protected void loadQuestionData() {
        HomeworkCardItem item;

        item = new HomeworkCardItem();

        // There is always exactly one topic, the current one, and the homework's qType is fixed at
        // 6.
        Homework h = new Homework();
        ArrayList<Homework.Topic> tops = new ArrayList<Homework.Topic>();
        tops.add(currentTopic);
        h.topicList = tops;
        h.qType = 6;
        item.homework = h;
        item.hideFaq = true;
        item.questionType = currentTopic.qtype;
        item.finished = isFinished;

        // lessonId and courseId are copied only when positive. A zero or negative value leaves the
        // item's own default in place.
        if (lessonId > 0) {
            item.lessonId = lessonId;
        }
        if (courseId > 0) {
            item.courseId = courseId;
        }
        item.answerSourceType = getAnswerSourceType();
        item.sourceId = getSourceId();

        homeworkItems.add(item);

        // The item must be in homeworkItems before notify and before the page label is drawn. With
        // currentPosition 0 and one item, the label reads "(1/1)".
        pagerAdapter.notifyDataSetChanged();
        onQuestionChanged();
        rightTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void postAnswers(List<HomeworkAnswer> answers) {
    }

    @Override
    protected void handleExit() {
        // The answer is saved before finishing, and the times are set on currentTopic before it is
        // put into the broadcast, so receivers get both times.
        saveCurrentAnswer();
        endTime = System.currentTimeMillis();
        finish();
        Intent intent = new Intent("action_case_question_finish");
        currentTopic.startTime = startTime3;
        currentTopic.endTime = endTime;
        intent.putExtra("topic", currentTopic);
        sendBroadcast(intent);
    }

    //刷新页签进度
    @Override
    protected void onQuestionChanged() {
        if (pageCountView!=null){
            pageCountView.setVisibility(View.VISIBLE);
            pageCountView.setText("(" + (currentPosition + 1) + "/" + homeworkItems.size() + ")");
        }
    }

    @Override
    protected void loadHomeworkList() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.select_homework) {
            //弹出作业卡片
            showHomeworkCard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timestamp is taken before the base onCreate so that startTime3 is already set during
        // setup.
        startTime3 = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected DBQuestionRecord getQuestionRecord() {
        DBQuestionRecord record = new DBQuestionRecord();
        record.setUserId(AccountUtils.getUserId());
        record.setCourseId(courseId);
        record.setLessonId(lessonId);
        record.setSource(1);
        return record;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_answer;
    }
}
