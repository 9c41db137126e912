/*
 * Holds one stored course relation: a course id, category id, goods id, download type and course
 * name, with an id key. All of these are boxed or Strings, so any of them may be null. Its
 * conversion method builds a server-side Course from these values plus a category and parent name
 * that the caller supplies.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCOURSE_RELATION".
 */
public class DBCourseRelation implements java.io.Serializable {

    /**
     * Key of the row; it stays null until the row is inserted, when
     * DBCourseRelationDao.updateKeyAfterInsert writes the assigned row id back.
     */
    private Long id;
    private Integer courseId;
    private Integer categoryId;
    private Integer goodsId;
    private Integer courseDownloadType;
    private String courseName;

    public DBCourseRelation() {
    }

    public DBCourseRelation(Long id) {
        this.id = id;
    }

    public DBCourseRelation(Long id, Integer courseId, Integer categoryId, Integer goodsId, Integer courseDownloadType, String courseName) {
        this.id = id;
        this.courseId = courseId;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
        this.courseDownloadType = courseDownloadType;
        this.courseName = courseName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getCourseDownloadType() {
        return courseDownloadType;
    }

    public void setCourseDownloadType(Integer courseDownloadType) {
        this.courseDownloadType = courseDownloadType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }


    /**
     * The course of this relation in the given category; the parent category gives the second
     * category, the relation's download type the course's resource (as the lesson list saved it).
     */
    public com.velrono.data.server.entity.Course convertDBCourseToCourse(com.velrono.data.server.entity.Category category, String parentName) {
        com.velrono.data.server.entity.Course course = new com.velrono.data.server.entity.Course();
        // The ternary unboxes courseId only when it is non-null, so a row saved without a course
        // id yields 0 here instead of throwing. For example, null becomes 0 and 42 stays 42.
        course.course_id = courseId == null ? 0 : courseId;
        course.name = courseName;
        // category must not be null, since its id, name and parent id are read directly;
        // parentName is copied without a check and may be null.
        course.category_id = category.id;
        course.category_name = category.name;
        course.second_category = category.parent_id;
        course.second_category_name = parentName;
        // The download type is copied without a null check, so whatever the column held, null
        // included, is passed on.
        course.resource = courseDownloadType;
        return course;
    }
}
