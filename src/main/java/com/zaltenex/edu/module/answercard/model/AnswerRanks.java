package com.zaltenex.edu.module.answercard.model;

import java.util.List;

/**
 * The answer rank of the room (AnswerCardPresenter.getRankJson): the ranked rows and the user's
 * own row, which may be missing.
 */
public class AnswerRanks {
    public List<AnswerRankItem> questionCardRankLists;
    public AnswerRankItem userRank;
}
