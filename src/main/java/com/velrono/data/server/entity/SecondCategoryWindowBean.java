/*
 * Holds a second category number and name together with its first category number.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class SecondCategoryWindowBean implements Serializable {
    public int secondCategoryId;
    public String secondCategoryName;
    public int firstCategoryId;
}
