/*
 * Read-only Serializable pair of a category alias and an int category id, filled only through
 * reflection or deserialization.
 */
package com.velrono.data.server.sc.entity;

import java.io.Serializable;

public class QuestionSetCategory implements Serializable {
    private String categoryAlias;
    private int categoryId;

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
