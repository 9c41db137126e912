package com.velrono.data.server.entity;

import java.io.Serializable;

public class AreaBean implements Serializable {
    public String name;
    public Integer id;
}
