/*
 * Holds one row of the DBCSPRO_VIDEO table as a plain object, with one field per column. Only id
 * is a boxed Long, so it alone can be null, which the DAO reads as a record not yet stored. The
 * other numeric fields are primitives and default to 0. Fields are public and are also reachable
 * through getters and setters, which the DAO calls when binding and reading rows.
 */
package com.velrono.data.db.entity;

public class DBCSProVideo {
    public Long id;
    public long resourceId;
    public long objId;
    public String objName;
    public long downloadId;
    /**
     * Kept as a String and stored as TEXT, so any format is saved exactly as given; nothing here
     * parses it.
     */
    public String date;
    public int categoryId;
    public String categoryName;
    public int secondCategoryId;
    public String secondCategoryName;
    public int goodsId;
    public String goodsName;

    /**
     * Argument order matches the column order the DAO's readEntity reads, id first and goodsName
     * last; swapping two arguments of the same type would silently mix up fields.
     */
    public DBCSProVideo(Long id, long resourceId, long objId, String objName, long downloadId, String date, int categoryId, String categoryName, int secondCategoryId, String secondCategoryName, int goodsId, String goodsName) {
        this.id = id;
        this.resourceId = resourceId;
        this.objId = objId;
        this.objName = objName;
        this.downloadId = downloadId;
        this.date = date;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.secondCategoryId = secondCategoryId;
        this.secondCategoryName = secondCategoryName;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
    }

    /**
     * Leaves id and every String null and every numeric field 0; an object built this way can be
     * filled through the setters, as the DAO's in-place readEntity does.
     */
    public DBCSProVideo() {
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDate() {
        return date;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Long getId() {
        return id;
    }

    public long getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public long getResourceId() {
        return resourceId;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The DAO calls this after an insert with the new row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }
}
