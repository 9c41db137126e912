/*
 * Read-only Serializable pair of a second category id and its name. Without setters, only
 * reflection or deserialization can fill it.
 */
package com.velrono.data.server.sc.entity;

import java.io.Serializable;

public class QuestionSetSecondCategory implements Serializable {
    private int secondCategoryId;
    private String secondCategoryName;

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }
}
