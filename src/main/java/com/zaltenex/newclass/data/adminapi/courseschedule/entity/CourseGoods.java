/*
 * Data holder for one goods SKU from the admin API: its ids, name and alias, teaching year, flags,
 * three picture strings, prices, counts, category, label, summary and study length. Every member
 * is a plain getter or setter except getAlias, which falls back to a shortened name. Int fields
 * read 0 and string fields read null when the response leaves them out.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.entity;

import android.text.TextUtils;

/**
 * 商品信息
 */
public class CourseGoods {
    /**
     * 商品 sku id
     */
    private int goodsSkuId;
    /**
     * 商品 id
     */
    private int goodsId;
    /**
     * 商品名字
     */
    private String name;
    /**
     * 商品别名
     */
    private String alias;
    private String content;
    /**
     * 商品教学年份
     */
    private String atYear;
    /**
     * Both flags are ints passed through as received; nothing here interprets their values.
     */
    private int deliveryFlag;
    private int cardBuyFlag;
    private String bigPic;
    private String smallPic;
    private String middlePic;
    /**
     * 商品单价
     */
    private int salePrice;
    /**
     * showPrice sits beside salePrice with no relation between them enforced here.
     */
    private int showPrice;
    private int lessonNum;
    private int saleCount;
    /**
     * 类型
     */
    private int categoryId;
    /**
     * 类型名称
     */
    private String categoryName;
    /**
     * 标签
     */
    private String labelInfo;
    private String summary;
    /**
     * Kept as a string as received, so no numeric parsing or arithmetic happens on it here.
     */
    private String studyLength;

    // 别名为空时取名称的前10个字符
    public String getAlias() {
        // Null and "" both count as empty, so setAlias("") still makes getAlias fall back to the
        // name.
        if (TextUtils.isEmpty(alias)) {
            if (!TextUtils.isEmpty(name)) {
                // A 22-character name such as "Accounting Basics 2024" yields its first 10
                // characters, "Accounting"; a name of 10 or fewer characters comes back whole. The
                // length counts UTF-16 units, so a character outside the BMP that straddles
                // position 10 is cut in half.
                return name.length() > 10 ? name.substring(0, 10) : name;
            } else {
                // Returns "" rather than null when both alias and name are empty, so callers can
                // display the result directly.
                return "";
            }
        } else {
            return alias;
        }
    }

    public String getAtYear() {
        return atYear;
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getCardBuyFlag() {
        return cardBuyFlag;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getContent() {
        return content;
    }

    public int getDeliveryFlag() {
        return deliveryFlag;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsSkuId() {
        return goodsSkuId;
    }

    public String getLabelInfo() {
        return labelInfo;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public String getMiddlePic() {
        return middlePic;
    }

    public String getName() {
        return name;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getShowPrice() {
        return showPrice;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public String getSummary() {
        return summary;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAtYear(String atYear) {
        this.atYear = atYear;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCardBuyFlag(int cardBuyFlag) {
        this.cardBuyFlag = cardBuyFlag;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeliveryFlag(int deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setLabelInfo(String labelInfo) {
        this.labelInfo = labelInfo;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setMiddlePic(String middlePic) {
        this.middlePic = middlePic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public void setShowPrice(int showPrice) {
        this.showPrice = showPrice;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
