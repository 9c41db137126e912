/*
 * Holds one row of the DBHOMEWORK_OPTION table as a plain serializable bean; DBHomeworkOptionDao
 * copies its five fields to and from the table's columns, and homeworkId is the value that
 * DBHomeworkOptionDao._queryDBHomework_Options matches to gather the options of one homework.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBHOMEWORK_OPTION".
 */
public class DBHomeworkOption implements java.io.Serializable {

    /**
     * Stays null until the row is inserted; the DAO then writes the new row id here through setId.
     */
    private Long id;
    private Long tid;
    private String seq;
    private String content;
    private Long homeworkId;

    public DBHomeworkOption() {
    }

    public DBHomeworkOption(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that DBHomeworkOptionDao.readEntity reads, from
     * offset 0 to 4.
     */
    public DBHomeworkOption(Long id, Long tid, String seq, String content, Long homeworkId) {
        this.id = id;
        this.tid = tid;
        this.seq = seq;
        this.content = content;
        this.homeworkId = homeworkId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(Long homeworkId) {
        this.homeworkId = homeworkId;
    }

}
