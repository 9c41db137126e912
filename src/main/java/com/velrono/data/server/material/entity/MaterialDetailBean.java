/*
 * Public material fields. Most numbers use wrapper types and may be null, and unboxing a null one
 * throws NullPointerException; useType is a primitive int that defaults to 0.
 */
package com.velrono.data.server.material.entity;

import java.io.Serializable;

public class MaterialDetailBean implements Serializable {
    public Long id;
    public String name;
    public Integer status;
    public String fileFormat;
    public Long size;
    public String encriptDownloadUrl;
    public Integer firstCategory;
    public Integer secondCategory;
    public Integer categoryId;
    public int useType;
}
