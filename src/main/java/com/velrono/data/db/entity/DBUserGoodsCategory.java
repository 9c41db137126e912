/*
 * Holds a link from a goods id to a category id, with first and second category levels, a
 * productIds string, a learning time and the owning user id. Every field is a nullable wrapper,
 * with no defaults or derived accessors. Callers must handle null before unboxing.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBUSER_GOODS_CATEGORY".
 */
public class DBUserGoodsCategory implements java.io.Serializable {

    private Long id;
    private Integer goodsId;
    private Integer categoryId;
    private Integer firstCategory;
    private Integer secondCategory;
    /**
     * Held as a single String rather than a list; nothing in this class splits or checks it.
     */
    private String productIds;
    private Long learningTime;
    private Long userId;

    public DBUserGoodsCategory() {
    }

    public DBUserGoodsCategory(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order. goodsId, categoryId, firstCategory and secondCategory are
     * adjacent Integers, and learningTime and userId are adjacent Longs, so a swapped pair
     * compiles silently.
     */
    public DBUserGoodsCategory(Long id, Integer goodsId, Integer categoryId, Integer firstCategory, Integer secondCategory, String productIds, Long learningTime, Long userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.categoryId = categoryId;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.productIds = productIds;
        this.learningTime = learningTime;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public Long getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(Long learningTime) {
        this.learningTime = learningTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
