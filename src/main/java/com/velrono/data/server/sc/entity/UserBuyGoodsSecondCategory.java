/*
 * Same two values as QuestionSetSecondCategory, declared name first. It is a separate type and is
 * read only through getters.
 */
package com.velrono.data.server.sc.entity;

import java.io.Serializable;

public class UserBuyGoodsSecondCategory implements Serializable {
    private String secondCategoryName;
    private int secondCategoryId;

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }
}
