package com.umeng.pro;

import java.io.Serializable;

/**
 * What a new question or follow-up is asked about: where it comes from, the question it follows
 * (-1 for a new one), its type, category and exam, title, and the goods, product and study path
 * it belongs to.
 */
public class BaseBean implements Serializable {
    public String source;
    public long questionId;
    public int questionType;
    public int categoryId;
    public int secondCategoryId;
    public String title;
    public int goodsId;
    /**
     * Set when the question comes from the private-school (CS Pro) pages.
     */
    public boolean fromPrivateSchool;
    public int productId;
    public int pathId;
}
