package com.umeng.pro;

/**
 * Whether the answer rank is expanded.
 */
public class AnswerRankSwitchEvent extends BaseEvent {
    private final boolean expanded;

    public AnswerRankSwitchEvent(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
