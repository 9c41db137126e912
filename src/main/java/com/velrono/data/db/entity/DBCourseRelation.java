package com.velrono.data.db.entity;

import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import java.io.Serializable;

public class DBCourseRelation implements Serializable {
    private int categoryId;
    private int courseDownloadType;
    private int goodsId;
    private int courseId;
    private String courseName;
    private long id;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCourseDownloadType() {
        return courseDownloadType;
    }

    public void setCourseDownloadType(int courseDownloadType) {
        this.courseDownloadType = courseDownloadType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    // TODO generated
    public Course convertDBCourseToCourse(Category arg0, recovery arg1) {
        return null;
    }
}
