/*
 * Holds one homework question row and a lazily loaded list of its DBHomeworkOption children. After
 * __setDaoSession attaches an instance to a DaoSession, getOptions queries the option DAO by this
 * entity's id and caches the result, and delete, update and refresh pass the instance to
 * DBHomeworkDao. A detached instance throws DaoException from those three methods, and from
 * getOptions when nothing is cached yet, so attaching must come before these calls.
 */
package com.velrono.data.db.entity;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * 作业
 */
public class DBHomework {

    /**
     * Besides being the row key, this value is what getOptions uses to select this question's
     * options.
     */
    private Long id;
    private Long userId;
    private Long courseId;
    private Long lessonId;
    private Long qid;
    private Long tid;
    private String seq;
    /** 题目类型 */
    private Integer qType;
    private String content;
    private String contentJson;
    private String answerOption;
    private String analysisText;
    private String analysisJson;
    private String answerJson;
    private String answerDetailJson;

    /** used to resolve relations */
    private transient DaoSession daoSession;

    /** used for active entity operations. */
    private transient DBHomeworkDao myDao;

    /**
     * Cache for the options relation; null means the list has not been loaded yet or was reset.
     */
    private List<DBHomeworkOption> options;

    public DBHomework() {
    }

    public DBHomework(Long id) {
        this.id = id;
    }

    /**
     * Sets every column field; the session, DAO and options cache stay null.
     */
    public DBHomework(Long id, Long userId, Long courseId, Long lessonId, Long qid, Long tid, String seq, Integer qType, String content, String contentJson, String answerOption, String analysisText, String analysisJson, String answerJson, String answerDetailJson) {
        this.id = id;
        this.userId = userId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.qid = qid;
        this.tid = tid;
        this.seq = seq;
        this.qType = qType;
        this.content = content;
        this.contentJson = contentJson;
        this.answerOption = answerOption;
        this.analysisText = analysisText;
        this.analysisJson = analysisJson;
        this.answerJson = answerJson;
        this.answerDetailJson = answerDetailJson;
    }

    /** Attaches the session and its DAO to this entity; a null session detaches it. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao as well, so delete, update and refresh throw afterwards.
        myDao = daoSession != null ? daoSession.getDBHomeworkDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public Long getQid() {
        return qid;
    }

    public void setQid(Long qid) {
        this.qid = qid;
    }

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /** 题目类型 */
    public Integer getQType() {
        return qType;
    }

    /** 题目类型 */
    public void setQType(Integer qType) {
        this.qType = qType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public String getAnalysisText() {
        return analysisText;
    }

    public void setAnalysisText(String analysisText) {
        this.analysisText = analysisText;
    }

    public String getAnalysisJson() {
        return analysisJson;
    }

    public void setAnalysisJson(String analysisJson) {
        this.analysisJson = analysisJson;
    }

    public String getAnswerJson() {
        return answerJson;
    }

    public void setAnswerJson(String answerJson) {
        this.answerJson = answerJson;
    }

    public String getAnswerDetailJson() {
        return answerDetailJson;
    }

    public void setAnswerDetailJson(String answerDetailJson) {
        this.answerDetailJson = answerDetailJson;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DBHomeworkOption> getOptions() {
        // The query runs outside the lock, so two threads may both query. Only the first to enter
        // the synchronized block stores its list, and both threads then return that stored list.
        if (options == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Raised only when the cache is empty; a list loaded before detaching is still
                // returned.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The id is passed as the value to match in the options' link to this question.
            List<DBHomeworkOption> optionsNew = daoSession.getDBHomeworkOptionDao()._queryDBHomework_Options(id);
            synchronized (this) {
                if(options == null) {
                    options = optionsNew;
                }
            }
        }
        return options;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOptions() {
        // Locks the same monitor as the store in getOptions. Options changed in the database are
        // not seen until this reset, after which the next getOptions queries again.
        options = null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession was given a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
