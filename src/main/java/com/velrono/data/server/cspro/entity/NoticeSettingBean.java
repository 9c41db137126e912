/*
 * Notice setting for one goods item. It holds ids, names and types of the goods and order, an end
 * time and start date, a time string, a list of frequency strings and a needNotice flag. Fields
 * are public, with accessors beside them.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeSettingBean implements Serializable {
    public int goodsId;
    public String goodsName;
    /**
     * The boxed fields here (endTime, buyType, goodsType, secondCategoryId) can hold null, unlike
     * the primitive fields. Unboxing a getter's result into a primitive throws
     * NullPointerException when the field is unset.
     */
    public Long endTime;
    public long buyOrderId;
    public Integer buyType;
    public Integer goodsType;
    public boolean needNotice;
    public long startDate;
    public long settingId;
    public String time;
    public List<String> frequency;
    public Integer secondCategoryId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public long getBuyOrderId() {
        return buyOrderId;
    }

    public void setBuyOrderId(long buyOrderId) {
        this.buyOrderId = buyOrderId;
    }

    public Integer getBuyType() {
        return buyType;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isNeedNotice() {
        return needNotice;
    }

    public void setNeedNotice(boolean needNotice) {
        this.needNotice = needNotice;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getSettingId() {
        return settingId;
    }

    public void setSettingId(long settingId) {
        this.settingId = settingId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getFrequency() {
        return frequency;
    }

    /**
     * Stores the caller's list itself, so later changes on either side show on both.
     */
    public void setFrequency(List<String> frequency) {
        this.frequency = frequency;
    }

    public void setSecondCategoryId(Integer secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    /**
     * Empties the current list in place rather than replacing it, so every holder of the same list
     * sees it empty; a null list is left null.
     */
    public void clearFreqencyList() {
        if (frequency != null) {
            frequency.clear();
        }
    }

}
