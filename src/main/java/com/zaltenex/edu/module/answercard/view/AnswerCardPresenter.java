package com.zaltenex.edu.module.answercard.view;

import com.umeng.pro.hp;

interface AnswerCardPresenter extends hp<AnswerCardUi> {
    String getRankJson();
}
