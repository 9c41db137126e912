package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProSubmitEvaluatePaperBean implements Serializable {
    private String questionList;
    private long paperId;

    public String getQuestionList() {
        return questionList;
    }

    public long getPaperId() {
        return paperId;
    }
}
