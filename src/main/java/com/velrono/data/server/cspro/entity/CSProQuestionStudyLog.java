/*
 * Outgoing study-log record built through setters: category, resource id and type, a log type and
 * an answer id; the fields are also public.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProQuestionStudyLog implements Serializable {
    public int categoryId;
    public int resourceId;
    public int resourceType;
    public int type;
    public long answerId;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The only long field here; the other ids are int.
     */
    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }
}
