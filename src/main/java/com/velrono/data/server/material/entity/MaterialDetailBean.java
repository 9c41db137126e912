package com.velrono.data.server.material.entity;

import java.io.Serializable;

public class MaterialDetailBean implements Serializable {
    public long id;
    public String name;
    public int status;
    public String fileFormat;
    public long size;
    public String encriptDownloadUrl;
    public String firstCategory;
    public String secondCategory;
    public int categoryId;
    public int useType;
}
