package com.velrono.data.server.sc.entity;

import java.io.Serializable;

public class QuestionSetSecondCategory implements Serializable {
    private int secondCategoryId;
    private CharSequence secondCategoryName;

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public CharSequence getSecondCategoryName() {
        return secondCategoryName;
    }
}
