/*
 * Implements every InteractiveListener callback with an empty body, so a caller can subclass it
 * and override only the events it needs. InteractiveService dispatches to whatever listeners are
 * registered, and any method left unchanged ignores its event.
 */
package com.zaltenex.interactive;

public class InteractiveListenerAdapter implements InteractiveListener {
    @Override
    public void onQuestionCreate(long questionId, AnswerType answerType, int itemNum) {
    }

    @Override
    public void onRightAnswer(long questionId, AnswerType answerType, String index) {
    }

    @Override
    public void onQuestionClose(long questionId) {
    }

    /**
     * Unlike onQuestionCreate and onRightAnswer, the answer type arrives here as the raw int code,
     * so an override must convert it itself if it needs an AnswerType.
     */
    @Override
    public void onAnswerPublish(long questionId, int answerType, long myAnswerPublish, String answer, String createTime) {

    }

    /**
     * InteractiveService builds a fresh SignInActivity for each listener, so an override may keep
     * the instance it receives.
     */
    @Override
    public void onSignInActivity(SignInActivity signInActivity) {

    }

    @Override
    public void onSignInResp(long id, boolean res) {

    }

    @Override
    public void onSignSortActivity(String result) {

    }

    @Override
    public void onRankListSwitch(boolean isOn) {

    }

    @Override
    public void onRankListUpdate(String rankListStr) {

    }

    @Override
    public void onSelectQuestionAnswerStatNotice(String selectQuestion) {

    }

    @Override
    public void onLoginResp(boolean success, int error, String liveClassToken) {
    }

    @Override
    public void onPushNotices(String pushNotices) {

    }

    @Override
    public void onProductBaseCountChanged(boolean isCartAdd, int productBaseCount) {
    }

    @Override
    public void onProductCountChanged(String proJsonStr) {
    }

    @Override
    public void onTeamPushListChange(long[] products, boolean isAdd, boolean isPush) {
    }

    @Override
    public void onSecKillPushedListChanged(long[] products, boolean isAdd, boolean isPush, boolean isSellOut) {
    }

    @Override
    public void onProductPushListChange(long[] products, boolean isAdd, boolean isPush) {
    }
}
