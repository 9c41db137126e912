/*
 * Holds the lesson detail for one lessonId: three video URL strings and pak_url, all nullable.
 * DBCSWeiKeTaskLessonDetailDao builds instances through the full constructor when reading rows and
 * uses the getters and setters when writing them. The class implements Serializable, so Java
 * serialization can write out and read back a whole instance.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_TASK_LESSON_DETAIL".
 */
public class DBCSWeiKeTaskLessonDetail implements java.io.Serializable {

    /**
     * Row key, filled by the DAO from the generated row id after insert.
     */
    private Long id;
    private Integer lessonId;
    /**
     * The three video URLs are separate optional strings; nothing here picks one or falls back
     * between them.
     */
    private String sdVideoUrl;
    private String mdVideoUrl;
    private String hdVideoUrl;
    /**
     * The underscore name is mirrored by getPak_url and setPak_url and by the DAO's Pak_url
     * property, so a rename must change all of them together.
     */
    private String pak_url;

    public DBCSWeiKeTaskLessonDetail() {
    }

    public DBCSWeiKeTaskLessonDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order the DAO reads in readEntity; reordering the
     * parameters would put cursor values into the wrong fields.
     */
    public DBCSWeiKeTaskLessonDetail(Long id, Integer lessonId, String sdVideoUrl, String mdVideoUrl, String hdVideoUrl, String pak_url) {
        this.id = id;
        this.lessonId = lessonId;
        this.sdVideoUrl = sdVideoUrl;
        this.mdVideoUrl = mdVideoUrl;
        this.hdVideoUrl = hdVideoUrl;
        this.pak_url = pak_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public String getSdVideoUrl() {
        return sdVideoUrl;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

    public String getMdVideoUrl() {
        return mdVideoUrl;
    }

    public void setMdVideoUrl(String mdVideoUrl) {
        this.mdVideoUrl = mdVideoUrl;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    public String getPak_url() {
        return pak_url;
    }

    public void setPak_url(String pak_url) {
        this.pak_url = pak_url;
    }

}
