/*
 * Carries one class record as a plain Serializable bean. It holds a key, the owning user, names
 * and ids for the class and its first and second category, start and end times, goods start and
 * end times, flags, an outline string and the last lesson id. Every field is boxed, so null stands
 * for a value the row lacks. There are no helper methods, so callers unbox the values themselves
 * and must check for null first. With no explicit serialVersionUID the JVM computes one from the
 * fields, so changing them changes it.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBLIVE_CLASS".
 */
public class DBLiveClass implements java.io.Serializable {

    /**
     * Boxed, so the key can be null.
     */
    private Long id;
    private Long userId;
    /**
     * The field keeps its underscore and so do its accessors (getCls_id, setCls_id), so renaming
     * the field means renaming both accessors to match.
     */
    private Integer cls_id;
    private String cname;
    private Integer category_id;
    private Integer first_category;
    private String category_name;
    private Integer second_category;
    private String second_category_name;
    private Long topid;
    private Long sid;
    /**
     * Times are kept as Long with no unit fixed by this class, and nothing here checks that a
     * start comes before its end.
     */
    private Long start_time;
    private Long end_time;
    private String out_line;
    private Integer sign_status;
    private Integer video;
    private Long goods_start_time;
    private Long goods_end_time;
    /**
     * Integer rather than boolean, so any number can be stored; this class gives the values no
     * meaning and does not range-check them.
     */
    private Integer is_expired;
    private Integer resource;
    /**
     * Stored as Long, whereas DBLessonRelation keeps lessonId as Integer. Comparing the two needs
     * widening, because Long.equals of an Integer is always false.
     */
    private Long lastLessonId;

    public DBLiveClass() {
    }

    public DBLiveClass(Long id) {
        this.id = id;
    }

    /**
     * Assigns all twenty-one fields in declaration order. Many neighbours share a type (several
     * Long times, several Integer ids), so swapped arguments compile and land in the wrong field.
     */
    public DBLiveClass(Long id, Long userId, Integer cls_id, String cname, Integer category_id, Integer first_category, String category_name, Integer second_category, String second_category_name, Long topid, Long sid, Long start_time, Long end_time, String out_line, Integer sign_status, Integer video, Long goods_start_time, Long goods_end_time, Integer is_expired, Integer resource, Long lastLessonId) {
        this.id = id;
        this.userId = userId;
        this.cls_id = cls_id;
        this.cname = cname;
        this.category_id = category_id;
        this.first_category = first_category;
        this.category_name = category_name;
        this.second_category = second_category;
        this.second_category_name = second_category_name;
        this.topid = topid;
        this.sid = sid;
        this.start_time = start_time;
        this.end_time = end_time;
        this.out_line = out_line;
        this.sign_status = sign_status;
        this.video = video;
        this.goods_start_time = goods_start_time;
        this.goods_end_time = goods_end_time;
        this.is_expired = is_expired;
        this.resource = resource;
        this.lastLessonId = lastLessonId;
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

    /**
     * Returns the boxed value as stored; unboxing a null result into an int throws
     * NullPointerException.
     */
    public Integer getCls_id() {
        return cls_id;
    }

    public void setCls_id(Integer cls_id) {
        this.cls_id = cls_id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public Integer getFirst_category() {
        return first_category;
    }

    public void setFirst_category(Integer first_category) {
        this.first_category = first_category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public Integer getSecond_category() {
        return second_category;
    }

    public void setSecond_category(Integer second_category) {
        this.second_category = second_category;
    }

    public String getSecond_category_name() {
        return second_category_name;
    }

    public void setSecond_category_name(String second_category_name) {
        this.second_category_name = second_category_name;
    }

    public Long getTopid() {
        return topid;
    }

    public void setTopid(Long topid) {
        this.topid = topid;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public String getOut_line() {
        return out_line;
    }

    public void setOut_line(String out_line) {
        this.out_line = out_line;
    }

    public Integer getSign_status() {
        return sign_status;
    }

    public void setSign_status(Integer sign_status) {
        this.sign_status = sign_status;
    }

    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    public Long getGoods_start_time() {
        return goods_start_time;
    }

    public void setGoods_start_time(Long goods_start_time) {
        this.goods_start_time = goods_start_time;
    }

    public Long getGoods_end_time() {
        return goods_end_time;
    }

    public void setGoods_end_time(Long goods_end_time) {
        this.goods_end_time = goods_end_time;
    }

    public Integer getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(Integer is_expired) {
        this.is_expired = is_expired;
    }

    public Integer getResource() {
        return resource;
    }

    public void setResource(Integer resource) {
        this.resource = resource;
    }

    public Long getLastLessonId() {
        return lastLessonId;
    }

    public void setLastLessonId(Long lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

}
