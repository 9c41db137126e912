/*
 * Holds one paper record of a part: partId, paperId, title and lastAnswerTime, all nullable.
 * DBCSWeiKeTaskPaperDao fills instances through the full constructor when reading rows and reads
 * the getters when writing them. The class implements Serializable, so Java serialization can
 * write out and read back a whole instance.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_TASK_PAPER".
 */
public class DBCSWeiKeTaskPaper implements java.io.Serializable {

    /**
     * Row key, set by the DAO from the generated row id after insert.
     */
    private Long id;
    private Integer partId;
    private Integer paperId;
    private String title;
    /**
     * Stored and returned as given, with no default when null.
     */
    private Long lastAnswerTime;

    public DBCSWeiKeTaskPaper() {
    }

    public DBCSWeiKeTaskPaper(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the DAO's column order; swapping partId and paperId compiles
     * silently but mixes up the two ids.
     */
    public DBCSWeiKeTaskPaper(Long id, Integer partId, Integer paperId, String title, Long lastAnswerTime) {
        this.id = id;
        this.partId = partId;
        this.paperId = paperId;
        this.title = title;
        this.lastAnswerTime = lastAnswerTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPartId() {
        return partId;
    }

    public void setPartId(Integer partId) {
        this.partId = partId;
    }

    public Integer getPaperId() {
        return paperId;
    }

    public void setPaperId(Integer paperId) {
        this.paperId = paperId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getLastAnswerTime() {
        return lastAnswerTime;
    }

    public void setLastAnswerTime(Long lastAnswerTime) {
        this.lastAnswerTime = lastAnswerTime;
    }

}
