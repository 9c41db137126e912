package com.zaltenex.edu.module.answercard.model;

/**
 * One row of the answer rank: place, name, right and wrong counts, and the answer time when the
 * rank is by time (0 otherwise).
 */
public class AnswerRankItem {
    public int index;
    public String nickName;
    public int rightCount;
    public int wrongCount;
    public long createTime;
}
