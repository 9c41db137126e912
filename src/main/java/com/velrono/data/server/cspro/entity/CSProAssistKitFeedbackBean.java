package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProAssistKitFeedbackBean implements Serializable {
    /**
     * The knowledge point the feedback is about, and how the assist kit should help with it.
     */
    public long knowledgeId;
    public int feedbackMethod;
}
