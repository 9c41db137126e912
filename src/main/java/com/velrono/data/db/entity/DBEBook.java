package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBEBook implements Serializable {
    private Integer bookId;
    private String bookName;
    private Integer productId;
    private String bookConverUrl;
    private Long bookPublishTime;
    private Integer isTry;
    private CharSequence bookResourceUrl;
    private Integer sort;
    private String productName;
    private Integer bookType;
    private Integer firstCategory;
    private Integer secondCategory;
    private Integer categoryId;
    private Integer schId;
    private Long startTime;
    private Long endTime;
    private Long userId;
    private Long id;
    private Long downloadId;

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getBookConverUrl() {
        return bookConverUrl;
    }

    public void setBookConverUrl(String bookConverUrl) {
        this.bookConverUrl = bookConverUrl;
    }

    public Long getBookPublishTime() {
        return bookPublishTime;
    }

    public void setBookPublishTime(Long bookPublishTime) {
        this.bookPublishTime = bookPublishTime;
    }

    public Integer getIsTry() {
        return isTry;
    }

    public void setIsTry(Integer isTry) {
        this.isTry = isTry;
    }

    public CharSequence getBookResourceUrl() {
        return bookResourceUrl;
    }

    public void setBookResourceUrl(CharSequence bookResourceUrl) {
        this.bookResourceUrl = bookResourceUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getBookType() {
        return bookType;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    public Integer getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(Integer firstCategory) {
        this.firstCategory = firstCategory;
    }

    public Integer getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(Integer secondCategory) {
        this.secondCategory = secondCategory;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSchId() {
        return schId;
    }

    public void setSchId(Integer schId) {
        this.schId = schId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }
}
