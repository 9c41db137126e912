package com.zaltenex.interactive;

/**
 * Each method runs synchronously inside an InteractiveService callback loop. An exception from one
 * listener stops that event from reaching the listeners after it.
 */
public interface InteractiveListener {
    // Question interface
    void onQuestionCreate(final long questionId, AnswerType answerType, final int itemNum);

    void onRightAnswer(final long questionId, AnswerType answerType, final String index);

    void onQuestionClose(final long questionId);

    /**
     * answerType stays a raw int here, unlike the other question callbacks. myAnswerPublish
     * receives the uid argument of the native callback.
     */
    void onAnswerPublish(final long questionId, int answerType, final long myAnswerPublish, final String answer, final String createTime);

    // Signin interface
    void onSignInActivity(SignInActivity signInActivity);

    void onSignInResp(final long id, final boolean res);

    /**
     * This string and the other String payloads below are raw bytes decoded with the default
     * charset. Parsing them is left to the listener.
     */
    void onSignSortActivity(final String result);

    void onRankListSwitch(boolean isOn);

    void onRankListUpdate(final String rankListStr);

    void onSelectQuestionAnswerStatNotice(final String selectQuestion);

    /**
     * interactive login result
     *
     * @param success
     * @param error
     * @param liveClassToken
     */
    void onLoginResp(final boolean success, final int error, final String liveClassToken);

    /**
     * push notices
     *
     * @param pushNotices
     */
    void onPushNotices(final String pushNotices);

    /**
     * product base count changed
     *
     * @param isCartAdd
     * @param productBaseCount
     */
    void onProductBaseCountChanged(boolean isCartAdd, int productBaseCount);

    /**
     * This receives the raw decoded payload, whatever the parameter name suggests.
     */
    void onProductCountChanged(String proJsonStr);

    /**
     * team push list changed
     *
     * @param products
     * @param isAdd
     * @param isPush
     */
    void onTeamPushListChange(long[] products, boolean isAdd, boolean isPush);

    /**
     * @param products
     * @param isAdd
     * @param isPush
     * @param isSellOut
     */
    void onSecKillPushedListChanged(long[] products, boolean isAdd, boolean isPush, boolean isSellOut);

    /**
     * product push list changed
     *
     * @param products
     * @param isAdd
     * @param isPush
     */
    void onProductPushListChange(long[] products, boolean isAdd, boolean isPush);
}
