/*
 * Read-only pair of a categoryAlias string and an int categoryId, reading null and 0 until set.
 */
package com.velrono.data.server.material.entity;

import java.io.Serializable;

public class MaterialCategory implements Serializable {
    private String categoryAlias;
    private int categoryId;

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
