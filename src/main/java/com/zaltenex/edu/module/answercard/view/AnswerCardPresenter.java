/*
 * Answer-card presenter: a ResultCallback over AnswerCardUi that also supplies the ranking JSON.
 */
package com.zaltenex.edu.module.answercard.view;

import com.umeng.pro.ResultCallback;

interface AnswerCardPresenter extends ResultCallback<AnswerCardUi> {
    String getRankJson();
}
