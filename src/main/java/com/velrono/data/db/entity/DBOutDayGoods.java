/*
 * Holds one goods record for a user. It keeps goods id and name, buy order id and buy type, second
 * category id, start and end time, last expire day, goods type, and two extension values, one text
 * and one integer. All fields are boxed and there are no getSafe helpers, so any getter may return
 * null, and callers unboxing into a primitive must check first. With no explicit serialVersionUID
 * the JVM derives one from the fields, so changing them changes it.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBOUT_DAY_GOODS".
 */
public class DBOutDayGoods implements java.io.Serializable {

    private Long id;
    private Integer goodsId;
    private String goodsName;
    private Long buyOrderId;
    private Integer buyType;
    private Integer secondCategoryId;
    /**
     * Kept as Long with no unit fixed by this class, and nothing checks that startTime comes
     * before endTime.
     */
    private Long startTime;
    private Long endTime;
    private Integer lastExpireDay;
    private Integer goodsType;
    /**
     * This class stores extendParam and extendIntParam without parsing or checking them and gives
     * them no meaning of its own.
     */
    private String extendParam;
    private Integer extendIntParam;
    private Long userId;

    public DBOutDayGoods() {
    }

    public DBOutDayGoods(Long id) {
        this.id = id;
    }

    /**
     * Assigns all thirteen fields in declaration order. goodsId, buyType, secondCategoryId,
     * lastExpireDay, goodsType and extendIntParam are all Integer, so swapping two of them still
     * compiles.
     */
    public DBOutDayGoods(Long id, Integer goodsId, String goodsName, Long buyOrderId, Integer buyType, Integer secondCategoryId, Long startTime, Long endTime, Integer lastExpireDay, Integer goodsType, String extendParam, Integer extendIntParam, Long userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.buyOrderId = buyOrderId;
        this.buyType = buyType;
        this.secondCategoryId = secondCategoryId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lastExpireDay = lastExpireDay;
        this.goodsType = goodsType;
        this.extendParam = extendParam;
        this.extendIntParam = extendIntParam;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Long getBuyOrderId() {
        return buyOrderId;
    }

    public void setBuyOrderId(Long buyOrderId) {
        this.buyOrderId = buyOrderId;
    }

    public Integer getBuyType() {
        return buyType;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public Integer getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(Integer secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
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

    public Integer getLastExpireDay() {
        return lastExpireDay;
    }

    public void setLastExpireDay(Integer lastExpireDay) {
        this.lastExpireDay = lastExpireDay;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getExtendParam() {
        return extendParam;
    }

    public void setExtendParam(String extendParam) {
        this.extendParam = extendParam;
    }

    public Integer getExtendIntParam() {
        return extendIntParam;
    }

    public void setExtendIntParam(Integer extendIntParam) {
        this.extendIntParam = extendIntParam;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
