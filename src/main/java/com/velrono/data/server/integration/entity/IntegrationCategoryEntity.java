/*
 * Public pair of an int secondCategoryId and its secondCategoryName string.
 */
package com.velrono.data.server.integration.entity;

import java.io.Serializable;

public class IntegrationCategoryEntity implements Serializable {
    public int secondCategoryId;
    public String secondCategoryName;
}
