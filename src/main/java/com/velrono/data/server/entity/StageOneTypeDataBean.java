/*
 * Pairs one StageTypeData with a category number and a name.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageOneTypeDataBean implements Serializable {
    public StageDataBean.StageTypeData productsInfo;
    public int categoryId;
    public String name;
}
