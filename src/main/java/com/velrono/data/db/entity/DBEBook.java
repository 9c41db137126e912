/*
 * Holds one e-book record with these fields: book id, name and type, first and second category,
 * category id, schId, product id and name, bookConverUrl and bookResourceUrl, publish time, isTry,
 * sort order, user id, start and end times, and a download id. All fields are boxed or Strings, so
 * any may be null. Two helpers return primitive values for the download id and isTry, turning null
 * into 0 so callers can skip the null check.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBEBOOK".
 */
public class DBEBook implements java.io.Serializable {

    /**
     * Key of the record; null until it has an id.
     */
    private Long id;
    private Integer bookId;
    private String bookName;
    private Integer bookType;
    private Integer firstCategory;
    private Integer secondCategory;
    private Integer categoryId;
    private Integer schId;
    private Integer productId;
    private String productName;
    private String bookConverUrl;
    /**
     * bookPublishTime, startTime and endTime are Long and may be null. This class fixes no unit
     * for them.
     */
    private Long bookPublishTime;
    private Integer isTry;
    private String bookResourceUrl;
    private Integer sort;
    private Long userId;
    private Long startTime;
    private Long endTime;
    /**
     * downloadId is null when unset; getSafeDownloadId returns 0L in that case.
     */
    private Long downloadId;

    public DBEBook() {
    }

    public DBEBook(Long id) {
        this.id = id;
    }

    /**
     * Nineteen arguments in field declaration order. Several neighbouring Integer and Long
     * parameters share a type, so a swapped pair compiles without error but fills the wrong
     * fields.
     */
    public DBEBook(Long id, Integer bookId, String bookName, Integer bookType, Integer firstCategory, Integer secondCategory, Integer categoryId, Integer schId, Integer productId, String productName, String bookConverUrl, Long bookPublishTime, Integer isTry, String bookResourceUrl, Integer sort, Long userId, Long startTime, Long endTime, Long downloadId) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookType = bookType;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.categoryId = categoryId;
        this.schId = schId;
        this.productId = productId;
        this.productName = productName;
        this.bookConverUrl = bookConverUrl;
        this.bookPublishTime = bookPublishTime;
        this.isTry = isTry;
        this.bookResourceUrl = bookResourceUrl;
        this.sort = sort;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.downloadId = downloadId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getBookResourceUrl() {
        return bookResourceUrl;
    }

    public void setBookResourceUrl(String bookResourceUrl) {
        this.bookResourceUrl = bookResourceUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Returns downloadId with null mapped to 0L, so callers can use a primitive long directly. A
     * stored 0 and a missing value both give 0.
     */
    public long getSafeDownloadId() {
        return downloadId == null ? 0L : downloadId;
    }
    /**
     * Same rule for isTry: null gives 0, and 1 stays 1. A caller treating the value as a flag sees
     * a missing value as 0.
     */
    public int getSafeIsTry() {
        return isTry == null ? 0 : isTry;
    }
}
