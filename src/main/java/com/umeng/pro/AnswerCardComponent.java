/*
 * Tracks the current interactive question and relays interactive-service callbacks as EventBus
 * events. onAttached fetches the InteractiveService and registers a listener that updates the
 * shared questionId, answerType and answerText fields, and onDetached removes that listener.
 * Answers going the other way arrive as InteractiveMessage events and reach the service only when
 * they match the question currently held.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.umeng.pro.StringUtils2;
import com.zaltenex.interactive.AnswerOption;
import com.zaltenex.interactive.AnswerType;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;

import java.util.HashMap;
import java.util.Map;
import de.greenrobot.event.EventBus;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public class AnswerCardComponent extends ThreadModeSubscriber  {
    private InteractiveService interactiveService;
    private InteractiveListener interactiveListener;

    private String answerText = "";
    private long questionId;
    private AnswerType answerType;

    @Override
    protected void onAttached() {
        super.onAttached();

        interactiveService = (InteractiveService) getComponent(ServiceType.Interactive);
        interactiveListener = new InteractiveListenerAdapter() {
            @Override
            public void onQuestionCreate(long questionId, AnswerType answerType, int counterTime) {
                setAnswer(questionId, answerType);
            }

            @Override
            public void onQuestionClose(long questionId) {
                resetAnswer(questionId);
            }

            @Override
            public void onSelectQuestionAnswerStatNotice(String msg) {
                if (!StringUtils2.isEmpty(msg)) {
                    // Gson reads the notice as a JSON object of string keys and string values, and
                    // only a non-null result is posted.
                    Map<String, String> answerStats = (Map<String, String>) new Gson().fromJson(msg, new TypeToken<HashMap<String, String>>() {}.getType());
                    if (answerStats != null) {
                        EventBus.getDefault().post(new MapEvent(answerStats));
                    }
                }
            }

            @Override
            public void onRightAnswer(long questionId, AnswerType answerType, String rightAnswer) {
                // The right answer becomes the stored answer text, in formatted form, before
                // SubmitAnswerEvent carries it.
                submitAnswer(questionId, answerType, rightAnswer);
            }

            @Override
            public void onAnswerPublish(long questionId, int type, long fileId, String fileUrl, String extra) {
                reportSubjectiveAnswer(questionId, fileId, fileUrl, extra);
            }
        };
        interactiveService.addListener(interactiveListener);
    }

    @Override
    protected void onDetached() {
        super.onDetached();

        interactiveService.removeListener(interactiveListener);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.AnswerCard;
    }

    /**
     * The event id is used as the question id and the interactive client as the answer type.
     */
    public void onEvent(InteractiveMessage message) {
        commitAnswer(message.getEventId(), message.getInteractiveClient(), message.getMessage());
    }

    @Override
    protected void onThreadModeChanged(TimingMode phase) {
        if (phase == TimingMode.After) {
            // Passing 0 clears the state and posts a reset that names no specific question.
            resetAnswer(0);
        }
    }

    private void setAnswer(long questionId, AnswerType answerType) {
        this.questionId = questionId;
        this.answerType = answerType;
        this.answerText = "";

        EventBus.getDefault().post(new InteractiveEventHolder(questionId, answerType));
    }

    /**
     * The id is only forwarded in the event; the stored questionId becomes 0 and the type becomes
     * NONE.
     */
    private void resetAnswer(long questionId) {
        this.questionId = 0;
        this.answerType = AnswerType.NONE;
        this.answerText = "";

        EventBus.getDefault().post(new ResetAnswerEvent(questionId));
    }

    private void submitAnswer(long questionId, AnswerType answerType, String answerText) {
        this.questionId = questionId;
        this.answerType = answerType;
        this.answerText = formatAnswer(answerType, answerText);

        EventBus.getDefault().post(new SubmitAnswerEvent(questionId, answerType, this.answerText));
    }

    private void reportSubjectiveAnswer(long questionId, long answerId, String answerUrl, String answerText) {
        EventBus.getDefault().post(new ReportAnswerEvent(questionId, answerId, answerUrl, answerText));
    }

    private void commitAnswer(long questionId, AnswerType answerType, String answerText) {
        // Answers for any other question are dropped, so a commit after a reset or after a newer
        // question does nothing.
        if (this.questionId == questionId) {
            interactiveService.commitAnswer(questionId, answerType.getCode(), answerText);
            // The display text uses the stored question type, not the type carried by the message.
            this.answerText = formatAnswer(this.answerType, answerText);
        }
    }

    /**
     * Empty input yields an empty string, and subjective answers pass through unchanged. Otherwise
     * each AnswerOption value is replaced by its label in enum order and then every '|' is
     * removed, so a value list like v1|v2 becomes the two labels run together.
     */
    private String formatAnswer(AnswerType answerType, String answerText) {
        if (TextUtils.isEmpty(answerText)) {
            return "";
        }

        if (answerType == AnswerType.SUBJECTIVE_QUESTION) {
            return answerText;
        }

        for (AnswerOption answerSymbol : AnswerOption.values()) {
            answerText = answerText.replace(answerSymbol.getValue(), answerSymbol.getLabel());
        }

        return answerText.replace("|", "");
    }
}
