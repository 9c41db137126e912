/*
 * Read-only record of one evaluation: its type, whether it still needs doing, whether it is
 * complete, and the answer id as a String.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProEvaluateRecordBean implements Serializable {
    private int type;
    private boolean needToDo;
    private boolean evalateComplete;
    private String userAnswerId;

    public int getType() {
        return type;
    }

    public boolean isNeedToDo() {
        return needToDo;
    }

    public boolean isEvalateComplete() {
        return evalateComplete;
    }

    public String getUserAnswerId() {
        return userAnswerId;
    }
}
