package com.umeng.pro;

/**
 * The answer rank data changed; the card redraws the rank.
 */
public class AnswerRankUpdatedEvent extends BaseEvent {
}
