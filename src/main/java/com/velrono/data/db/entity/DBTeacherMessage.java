/*
 * Holds a message tied to a uid, with its text and three Long date fields for creation, update and
 * feedback. Every field is nullable and is set only through the constructors or setters. No
 * accessor supplies a default value.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBTEACHER_MESSAGE".
 */
public class DBTeacherMessage implements java.io.Serializable {

    private Long id;
    private Long uid;
    private String message;
    /**
     * The three dates are bare Long values with no unit or order enforced here. Nothing makes
     * updateDate or feedbackDate follow createDate, and each one may be null.
     */
    private Long createDate;
    private Long updateDate;
    private Long feedbackDate;

    public DBTeacherMessage() {
    }

    public DBTeacherMessage(Long id) {
        this.id = id;
    }

    /**
     * Arguments run id, uid, message, then the three dates. Because id and uid are both Long,
     * swapping them compiles without warning.
     */
    public DBTeacherMessage(Long id, Long uid, String message, Long createDate, Long updateDate, Long feedbackDate) {
        this.id = id;
        this.uid = uid;
        this.message = message;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.feedbackDate = feedbackDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Long getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(Long feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

}
