/*
 * Read-only payload of a submitted evaluation paper: its long paper id and a list of Homework
 * items.
 */
package com.velrono.data.server.cspro.entity;

import com.velrono.data.server.entity.Homework;
import java.io.Serializable;
import java.util.List;

public class CSProSubmitEvaluatePaperBean implements Serializable {
    private List<Homework> questionList;
    private long paperId;

    public List<Homework> getQuestionList() {
        return questionList;
    }

    public long getPaperId() {
        return paperId;
    }
}
